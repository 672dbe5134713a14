/*
 * Opens the home screen, taps menu position 9 to show a web page fragment, then drives that page's
 * WebChromeClient file chooser. The client must accept the request and start a GET_CONTENT
 * activity for result. The Uri returned in a RESULT_OK reply must then reach the page's callback.
 * StartupTestHelper.reset runs after each test.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.widget.ListView;

import app.main.theme.ThemeIds;
import app.res.ResourceIds;
import app.startup.StartupTestHelper;

import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page's file input, answered by the system's file chooser. */
@RunWith(RobolectricTestRunner.class)
public class FileChooserChromeClientTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    @Test
    public void webPagesFileInputGetsTheFileChosenInTheChooser() {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        ((ListView) home.findViewById(ThemeIds.listview)).performItemClick(null, 9, 9);
        // Lets queued work run so the fragment opened by the tap is in the container before it is
        // looked up.
        StartupTestHelper.idle(1000);
        // The cast only holds if position 9 opens a CommonUrlFragment; any other screen there
        // fails with ClassCastException.
        CommonUrlFragment web = (CommonUrlFragment) home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
        // A one-slot array lets the callback lambda store its result, since a lambda may only
        // capture effectively final locals.
        Uri[][] chosen = new Uri[1][];
        WebChromeClient client = shadowOf(web.webView).getWebChromeClient();
        // Clearing activities started while opening home makes the next started-for-result
        // activity the chooser's.
        shadowOf(home).clearNextStartedActivities();

        // True means the client takes over the request; the params ask to open one file of any
        // type.
        assertTrue(client.onShowFileChooser(web.webView, value -> chosen[0] = value, new WebChromeClient.FileChooserParams() {
            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return new String[]{"*/*"};
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }

            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
            }
        }));
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The result goes back through the activity, so it must be routed to the client and on to
        // the callback.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/receipt.pdf")));
        // If the callback never ran, chosen[0] is still null and this line fails too.
        assertEquals("content://files/receipt.pdf", chosen[0][0].toString());
    }
}
