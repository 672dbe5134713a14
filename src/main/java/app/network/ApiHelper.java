package app.network;

import java.util.List;

import app.shop.core.model.AppConfig;
import app.shop.core.model.Category;
import app.shop.core.model.Customer;
import app.shop.core.model.IntegrationConfig;
import app.shop.core.model.Menu;
import app.shop.core.model.MenuItem;
import app.shop.core.model.Product;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.ShowcaseSection;
import h.c.a0;
import h.c.o0;
import io.realm.RealmQuery;

/**
 * Lookups in the local store that the screens and helpers share. Each takes the store instance of
 * the calling thread and answers null when nothing is stored.
 */
public final class ApiHelper {

    private ApiHelper() {
    }

    /** The app config the start-up load stores: the shop's settings. */
    public static AppConfig getAppConfig(a0 realm) {
        return new RealmQuery<>(realm, AppConfig.class).d();
    }

    public static AppConfig getAppSettings(a0 realm) {
        return getAppConfig(realm);
    }

    public static AppConfig getSettings(a0 realm) {
        return getAppConfig(realm);
    }

    public static AppConfig getConfig(a0 realm) {
        return getAppConfig(realm);
    }

    public static AppConfig getShopConfig(a0 realm) {
        return getAppConfig(realm);
    }

    public static AppConfig findStoreSettings(a0 realm) {
        return getAppConfig(realm);
    }

    /** How list images fill their frame ("FILL" or not), from the stored config. */
    public static String getImageFillMode() {
        AppConfig config = getAppConfig(a0.n0());
        return config == null || config.imageOption == null ? "" : config.imageOption;
    }

    /** The stored integrations of the app. */
    public static List<IntegrationConfig> getIntegrations() {
        return new RealmQuery<>(a0.n0(), IntegrationConfig.class).findAll();
    }

    /** The "review" integration, when the app has one. */
    public static IntegrationConfig getReviewConfig(a0 realm) {
        return new RealmQuery<>(realm, IntegrationConfig.class).b("identifier", "review").d();
    }

    /** The signed-in customer (only one is kept). */
    public static Customer getCustomer(a0 realm) {
        return new RealmQuery<>(realm, Customer.class).d();
    }

    /** Stores the customer in place of any stored one. */
    public static void saveCustomer(a0 realm, Customer customer) {
        realm.d();
        realm.m0(Customer.class);
        realm.k0(customer);
        realm.I();
    }

    public static void deleteCustomer(a0 realm) {
        realm.d();
        realm.m0(Customer.class);
        realm.I();
    }

    public static Product getProduct(a0 realm, String id) {
        return new RealmQuery<>(realm, Product.class).b("id", id).d();
    }

    public static Product findProduct(a0 realm, String id) {
        return getProduct(realm, id);
    }

    public static Product findProductById(a0 realm, String id) {
        return getProduct(realm, id);
    }

    public static Product getCachedProduct(a0 realm, String id) {
        return getProduct(realm, id);
    }

    public static ProductVariant getProductVariant(a0 realm, String id) {
        return new RealmQuery<>(realm, ProductVariant.class).b("id", id).d();
    }

    public static Category getCategory(a0 realm, String id) {
        return new RealmQuery<>(realm, Category.class).b("id", id).d();
    }

    public static Category findCategoryById(a0 realm, String id) {
        return getCategory(realm, id);
    }

    public static Menu getMenu(a0 realm, String id) {
        return new RealmQuery<>(realm, Menu.class).b("id", id).d();
    }

    public static MenuItem findMenuItemById(a0 realm, String id) {
        return new RealmQuery<>(realm, MenuItem.class).b("id", id).d();
    }

    /** The sections of the home showcase, in their order. */
    public static List<ShowcaseSection> findShowcaseSections(a0 realm) {
        return new RealmQuery<>(realm, ShowcaseSection.class).sort("sequence", o0.ASCENDING).findAll();
    }
}
