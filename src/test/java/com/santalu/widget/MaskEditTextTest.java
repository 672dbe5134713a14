/*
 * Creates a MaskEditText on Robolectric's application with a given mask, sets text, and checks the
 * shown text and getRawText.
 */
package com.santalu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card form's masks: typed digits are laid into the mask, rawText gives them back. */
@RunWith(RobolectricTestRunner.class)
public class MaskEditTextTest {

    private MaskEditText field(String mask) {
        MaskEditText field = new MaskEditText(RuntimeEnvironment.getApplication());
        field.setMask(mask);
        return field;
    }

    @Test
    public void expiryPastedWithOtherSeparatorFollowsMaskAndEmptyTextHasNoRawText() {
        MaskEditText expiry = field("##/##");
        expiry.setText("12-2");
        // The '-' is not a digit, so only 1, 2 and 2 are laid into ##/##, which gives "12/2".
        assertEquals("12/2", expiry.getText().toString());
        expiry.setText("1225");
        assertEquals("12/25", expiry.getText().toString());
        // The raw text drops the mask's separator: "12/25" gives "1225".
        assertEquals("1225", expiry.getRawText());
        expiry.setText("");
        // Empty text gives null, not an empty raw text.
        assertNull(expiry.getRawText());
        MaskEditText unmasked = field("");
        unmasked.setText("7");
        // With an empty mask, typed text is left as it is.
        assertEquals("7", unmasked.getText().toString());
    }
}
