package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.theme3.activity.Theme3BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens are found by key: the Theme3 class when there is one, else the common one. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void keyLeadsToTheme3ClassElseCommonOne() {
        assertEquals(Theme3BaseActivity.class, AppUtils.findActivityClass("base", false));
        assertEquals(CommonLoginActivity.class, AppUtils.findActivityClass("login", false));
        assertNull(AppUtils.findActivityClass("nowhere", false));
    }
}
