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
    public void cardNumberIsGroupedAndRawTextKeepsDigits() {
        MaskEditText card = field("#### #### #### ####");
        for (char c : "4111111111111111".toCharArray()) {
            card.append(String.valueOf(c));
        }
        assertEquals("4111 1111 1111 1111", card.getText().toString());
        assertEquals("4111111111111111", card.getRawText());
    }

    @Test
    public void expiryPastedWithOtherSeparatorFollowsMask() {
        MaskEditText expiry = field("##/##");
        expiry.setText("12-2");
        assertEquals("12/2", expiry.getText().toString());
        expiry.setText("1225");
        assertEquals("12/25", expiry.getText().toString());
        assertEquals("1225", expiry.getRawText());
    }

    @Test
    public void extraInputIsDroppedAndEmptyTextHasNoRawText() {
        MaskEditText expiry = field("##/##");
        expiry.setText("123456");
        assertEquals("12/34", expiry.getText().toString());
        expiry.setText("");
        assertNull(expiry.getRawText());
    }
}
