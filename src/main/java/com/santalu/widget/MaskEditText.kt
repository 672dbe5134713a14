/*
 * An EditText that reformats its content against a mask string: mask positions accepted by
 * ConfigApplier.isMaskCharacter take letters or digits from the input, and every other mask
 * character is written out literally. The mask comes from the met_mask XML attribute or the mask
 * property, and setting it reformats the current text at once. Each user edit runs applyMask and
 * then moves the cursor. The updatingText flag keeps applyMask's own setText from triggering that
 * edit handling again. rawText reads back only the characters at placeholder positions.
 */
package com.santalu.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.analytics.ConfigApplier

@Suppress("UNUSED")
class MaskEditText : AppCompatEditText {

    /**
     * True only while applyMask writes the text, so onTextChanged ignores the callback that
     * setText causes.
     */
    var updatingText: Boolean = false

    var mask: String? = null
        set(mask) {
            field = mask
            // A null or empty mask makes applyMask return early, leaving the text as it is.
            applyMask(text)
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            // Runs only when attrs is non-null; the one-argument constructor never calls this, so
            // its mask stays null.
            val ta = context.obtainStyledAttributes(it, R.styleable.MaskEditText)
            if (ta.hasValue(R.styleable.MaskEditText_met_mask)) {
                mask = ta.getString(R.styleable.MaskEditText_met_mask)
            }
            ta.recycle()
        }
    }

    /** Applies mask to given string sequence  */
    fun applyMask(value: CharSequence?) {
        // Returns before setting updatingText, so the flag is never left true on this path.
        if (value == null || value.isEmpty() || mask.isNullOrEmpty()) {
            return
        }

        updatingText = true
        var i = 0
        val length = value.length
        val maskBuilder = StringBuilder()

        // Walks the mask while i tracks the input; once the input runs out, nothing more is
        // appended. Example: with a mask of two placeholders, a literal '-' and two placeholders,
        // input "123" becomes "12-3".
        for (maskChar in mask.orEmpty()) {
            if (i < length) {
                val valueChar = value[i]
                if (ConfigApplier.isMaskCharacter(maskChar)) {
                    // only append letters and digits to mask
                    if (!Character.isLetterOrDigit(valueChar)) {
                        // Fills this slot with the next letter or digit after the current
                        // character; if none remains, the slot is skipped and i is not advanced.
                        components@ for (j in i until length) {
                            val localValueChar = value[j]
                            if (Character.isLetterOrDigit(localValueChar)) {
                                maskBuilder.append(localValueChar)
                                i = j + 1
                                break@components
                            }
                        }
                        continue
                    }
                    maskBuilder.append(valueChar)
                } else {
                    maskBuilder.append(maskChar)
                    // A literal is always written, but input is consumed only when it already
                    // equals that literal, so a typed separator is not doubled.
                    if (valueChar != maskChar) {
                        continue
                    }
                }
                ++i
            }
        }
        setText(maskBuilder)
        updatingText = false
    }

    public override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // stop if text is empty or update in progress
        if (text == null || text.isEmpty() || updatingText) {
            return
        }

        // apply mask to text
        applyMask(text)

        // adjust selection according to current and new mask.
        if (!this.text.isNullOrEmpty()) {
            val maxLength = this.text.length
            var position = start

            // On deletion the cursor stays at the start of the change.
            if (lengthBefore > lengthAfter) {
                position = start
            } else {
                // if user disposed so many characters at once than just set the cursor to max length
                if (lengthAfter > 1 || start >= maxLength) {
                    position = maxLength
                } else {
                    var found = false
                    val currentMask = this.mask
                    if (!currentMask.isNullOrEmpty()) {
                        // Mask and text share indexes here because applyMask writes at most one
                        // character per mask character. The cursor goes after the first
                        // placeholder holding a letter or digit.
                        components@ for (i in start until maxLength) {
                            val maskChar = currentMask[i]
                            val valueChar = this.text[i]
                            if (ConfigApplier.isMaskCharacter(maskChar) && Character.isLetterOrDigit(valueChar)) {
                                position = i + 1
                                found = true
                                break@components
                            }
                        }
                    }
                    if (!found) {
                        // Fallback: one past the start of the edit.
                        position = start + 1
                    }
                }
            }
            setSelection(position)
        }
    }

    /** Returns raw text value based on mask.  */
    val rawText: String?
        get() {
            val text = this.text
            // Gives null, not an empty string, when there is no text or mask.
            if (text.isNullOrEmpty() || mask.isNullOrEmpty()) {
                return null
            }

            val sb = StringBuilder()
            val length = text.length
            var i = 0
            // Keeps only characters at placeholder positions, so "12-3" under the mask above
            // yields "123".
            while (i < mask.orEmpty().length) {
                val maskChar = mask.orEmpty()[i]
                if (i < length) {
                    val textChar = text[i]

                    if (ConfigApplier.isMaskCharacter(maskChar)) {
                        sb.append(textChar)
                    }
                }
                i++
            }
            return sb.toString()
        }
}
