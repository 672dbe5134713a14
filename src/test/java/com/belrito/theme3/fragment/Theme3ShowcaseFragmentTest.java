/*
 * Robolectric tests of the home showcase. openShowcase starts home through StartupTestHelper and
 * waits until the container holds eleven sections. Each test then picks a section by its index in
 * the container, clicks into it, and checks either the Intent started on the activity or the state
 * left behind. The checks cover product detail, a category list, search, loyalty, a URL page, a
 * discount code applied at checkout, and a title font. The indices follow the order of the
 * sections in the data, so adding or reordering data sections shifts every index used here.
 */
package com.belrito.theme3.fragment;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiHelper;
import app.res.ResourceIds;
import app.shop.core.model.ShowcaseItem;
import app.shop.core.model.event.LateLoadedEvent;
import app.shop.base.R;
import app.startup.StartupTestHelper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.view.AutoScrollViewPager;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;
import com.belrito.theme3.activity.Theme3MainActivity;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home showcase of the stand-in shop, opened through start-up. */
@RunWith(RobolectricTestRunner.class)
public class Theme3ShowcaseFragmentTest {

    @After
    public void tearDown() {
        StartupTestHelper.reset();
    }

    /**
     * Opens home and waits until the showcase shows the 11 enabled sections of the data, the
     * last six of which the start-up stores in its second pass.
     */
    static Theme3ShowcaseFragment openShowcase() {
        Theme3MainActivity home = StartupTestHelper.openHome(null);
        // Polls because the container may not yet hold the showcase fragment, and its sections
        // arrive over two passes. The instanceof check guards the cast until the showcase is
        // there.
        StartupTestHelper.idleUntil(() -> {
            Object fragment = home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
            return fragment instanceof Theme3ShowcaseFragment && ((Theme3ShowcaseFragment) fragment).container.getChildCount() == 11;
        });
        // A short extra idle lets work posted after the last section is added run before the tests
        // look at it.
        StartupTestHelper.idle(100);
        return (Theme3ShowcaseFragment) home.getSupportFragmentManager().findFragmentById(ResourceIds.container);
    }

    static ViewGroup section(Theme3ShowcaseFragment showcase, int index) {
        // The index is the child's position in the container, not the section's sequence value.
        return (ViewGroup) showcase.container.getChildAt(index);
    }

    @Test
    public void homeShowcaseBuildsEachSectionWithItsTitleAndItemsTurnsItsBannersAndAddsLateSections() {
        Theme3ShowcaseFragment showcase = openShowcase();
        // search bar, banner with indicator, title, grid, horizontal scroll, slider, circle,
        // separator, banner, loyalty and discount banners, in the data's order
        String[] starts = {"Search\n", "Linen Shirt\nShoes\n", "Rain jackets\n", "Jackets\nView all\nCanvas Tote Bag\n",
                "Shoes\nView all\nLeather Wallet\n", "Picks\nCanvas Tote Bag\nTrail Sneakers\n", "Categories\nJackets\nShoes\n",
                "", "Shipping\nMade to last\n", "Earn points\n", "10% off\n"};
        // Uses a prefix check because each section's text goes on past the listed items. The
        // failure message carries the index and the full text.
        for (int i = 0; i < starts.length; i++) {
            String text = StartupTestHelper.text(section(showcase, i));
            assertTrue(i + ": " + text, text.startsWith(starts[i]));
        }
        // Index 7 is the separator: it has no text and exactly one child.
        assertEquals(1, section(showcase, 7).getChildCount());

        // the banner with indicator turns its pages while the showcase is shown
        AutoScrollViewPager banner = showcase.builder.pagers.get(0);
        // The first pager the builder keeps is the banner with indicator, and it turns while the
        // showcase is on screen.
        assertTrue(banner.autoScrolling);

        // a section stored by a late pass shows once the start-up says it is done
        ShowcaseItem late = new ShowcaseItem();
        late.id = "sc-late";
        late.type = "TITLE";
        late.title = "Late arrivals";
        late.titleAlign = "CENTER";
        // Sequence 13 places the new title after the eleven sections already shown, so it is
        // expected at index 11.
        late.sequence = 13;
        Realm realm = Realm.getDefaultInstance();
        // insertOrUpdate has to run inside a Realm write transaction.
        realm.beginTransaction();
        realm.insertOrUpdate(late);
        realm.commitTransaction();
        // The assertion comes right after the post with no idle, so the new section must be added
        // while the event is delivered.
        EventBus.getDefault().post(new LateLoadedEvent());
        assertEquals("Late arrivals\n", StartupTestHelper.text(section(showcase, 11)));
        // building the showcase leaves no timer thread behind
        assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().startsWith("Timer-")));
    }

    @Test
    public void productItemOpensThatProductsDetail() {
        Theme3ShowcaseFragment showcase = openShowcase();
        // Index 3 is the grid section. Its first child is the first product shown.
        RecyclerView grid = section(showcase, 3).findViewById(R.id.itemRecycler);
        grid.getChildAt(0).performClick();

        Intent intent = shadowOf(showcase.requireActivity()).getNextStartedActivity();
        assertEquals(Theme3ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The extra holds the encoded product id and is compared as a literal string.
        assertEquals("Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzEwMDI=", intent.getStringExtra("productId"));
    }

    @Test
    public void categoryItemOpensTheProductListOfThatCategory() {
        Theme3ShowcaseFragment showcase = openShowcase();
        RecyclerView circles = section(showcase, 6).findViewById(R.id.itemRecycler);
        // Index 6 is the circle section of categories.
        circles.getChildAt(0).performClick();
        // Lets the fragment transaction that shows the category list commit.
        StartupTestHelper.idle(100);

        Fragment list = showcase.requireActivity().getSupportFragmentManager().findFragmentById(ResourceIds.container);
        // The fragment's categoryId is the encoded category id, compared as a literal.
        assertEquals("Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzMwMDE=", ((Theme3CategoryFragment) list).categoryId);
    }

    @Test
    public void searchBarOpensSearchAndLoyaltyItemOpensTheLoyaltyScreen() {
        Theme3ShowcaseFragment showcase = openShowcase();
        section(showcase, 0).findViewById(R.id.searchView).performClick();
        Intent search = shadowOf(showcase.requireActivity()).getNextStartedActivity();
        assertEquals(IntegrationSearchFilterActivity.class.getName(), search.getComponent().getClassName());

        ((ViewGroup) section(showcase, 9).findViewById(R.id.imageLy)).getChildAt(0).performClick();
        Intent loyalty = shadowOf(showcase.requireActivity()).getNextStartedActivity();
        assertEquals(CommonLoyaltyActivity.class.getName(), loyalty.getComponent().getClassName());
    }

    @Test
    public void urlItemOpensShowcaseUrlScreenOnItsPage() {
        Theme3ShowcaseFragment showcase = openShowcase();
        ((ViewGroup) section(showcase, 8).findViewById(R.id.imageLy)).getChildAt(0).performClick();

        Intent intent = shadowOf(showcase.requireActivity()).getNextStartedActivity();
        assertEquals(CommonShowcaseUrlActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the started screen from the captured Intent, so the page and title come from what
        // the showcase item put in it.
        CommonShowcaseUrlActivity page = Robolectric.buildActivity(CommonShowcaseUrlActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("https://demo-shop.example/shipping", shadowOf(webView).getLastLoadedUrl());
        assertTrue(StartupTestHelper.text(page).startsWith("Shipping\n"));
    }

    @Test
    public void discountItemStoresItsCodeShowsTheDiscountDialogAndTheCheckoutGetsIt() {
        Theme3ShowcaseFragment showcase = openShowcase();
        ((ViewGroup) section(showcase, 10).findViewById(R.id.imageLy)).getChildAt(0).performClick();
        StartupTestHelper.idle(100);

        // The code is kept on the application instance, which the checkout later reads.
        assertEquals("SPRING10", BelritoApplication.instance.discountCode);
        assertTrue(StartupTestHelper.text(StartupTestHelper.shownDialog()).contains("Your discount will be applied to your basket."));

        // the basket's checkout then takes the code: 10% off the tote bag's 19.90
        BelritoApplication.instance.updateCart(Base64.getEncoder().encodeToString(
                "gid://shopify/ProductVariant/2011".getBytes(StandardCharsets.UTF_8)), 1);
        // A one-element array lets the callback set a flag the test can read afterwards.
        boolean[] sent = {false};
        ApiHelper.updateCheckout((success, args) -> sent[0] = success);
        StartupTestHelper.idleUntil(() -> sent[0]);
        // 19.90 less 10% (1.99) leaves 17.91.
        assertEquals("17.91", BelritoApplication.instance.checkout.getSubtotalPriceV2().getAmount());
    }

    @Test
    public void sectionTitleShowsTheFontOfTheShopsSettingFromTheAppsAssets() {
        Theme3ShowcaseFragment showcase = openShowcase();
        TextView title = section(showcase, 3).findViewById(R.id.itemTitleTv);
        // The shadow of the typeface holds the font description it was made from, whose family
        // name is the asset path.
        ShadowLegacyTypeface font = Shadow.extract(title.getTypeface());
        assertEquals("fonts/DejaVuSans-Bold.ttf", font.getFontDescription().getFamilyName());
    }
}
