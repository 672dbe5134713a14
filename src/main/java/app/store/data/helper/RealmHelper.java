/*
 * Maps backend and storefront answers onto the stored models and writes them through the default
 * store instance, with a few lookups and preference writes. Storefront answers are read field by
 * field from generic responses. Products, collections, pages and sections are then handed to the
 * private save, which writes them in one transaction and reports to a ResultCallback. With
 * translation enabled, categories, sections and products are first passed to the translation
 * helper, and its completion callback does the save. Collections are fetched here too: the
 * storefront query is built by hand and the result is posted to a Handler, so the caller hears
 * back on that handler's thread.
 */
package app.store.data.helper;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;

import app.analytics.AppUtils;
import app.network.ApiHelper;
import app.shop.core.model.AppConfig;
import app.shop.core.model.BlogArticle;
import app.shop.core.model.Category;
import app.shop.core.model.Customer;
import app.shop.core.model.Menu;
import app.shop.core.model.MenuCategory;
import app.shop.core.model.Product;
import app.shop.core.model.ProductCollection;
import app.shop.core.model.ProductImage;
import app.shop.core.model.ProductOption;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.ShopPage;
import app.shop.core.model.ShowcaseItem;
import app.shop.core.model.Upload;
import app.shop.core.model.VariantInfo;
import app.shop.core.util.BooleanCallback;
import app.shop.core.util.TranslationHelper;
import app.startup.AppLoader;
import app.startup.PagesCallback;
import app.startup.ResultCallback;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCallResult;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.AbstractQuery;

import com.belrito.BelritoApplication;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.Sort;

import io.realm.RealmQuery;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.UploadDto;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

/**
 * Turns what the backend and the storefront answer into the stored models, and writes them to the
 * store. Each save runs in one write transaction on the calling thread and then reports to its
 * callback; lookups take the calling thread's store instance.
 */
public final class RealmHelper {

    private RealmHelper() {
    }

    /**
     * Copies the three values into a new request body; nothing is checked, so nulls pass through
     * unchanged.
     */
    public static AuthenticateDto createAuthenticateDto(String shopId, AuthenticateDto.EnvironmentEnum environment, String deviceId) {
        AuthenticateDto dto = new AuthenticateDto();
        dto.shopId = shopId;
        dto.environment = environment;
        dto.deviceId = deviceId;
        return dto;
    }

    /** Drops the cached answers that the start-up load falls back on. */
    public static void clearCache(Realm realm, Context context) {
        // The Realm and Context arguments are not read; only the four cached JSON preference keys
        // are removed, in one asynchronous apply.
        BelritoApplication.instance.preferences.edit().remove("initialDataJson").remove("showcaseJson")
                .remove("blogJson").remove("reviewSortJson").apply();
    }

    public static AppConfig getAppConfig(Realm realm) {
        // Delegates to ApiHelper, so this class and ApiHelper read the app configuration the same
        // way.
        return ApiHelper.getAppConfig(realm);
    }

    public static Customer getCustomer(Realm realm) {
        // Delegates to ApiHelper; handleCustomerTokenRenewal relies on it returning null when no
        // customer is stored.
        return ApiHelper.getCustomer(realm);
    }

    /** Renews the signed-in customer's storefront token (saved as "shopifyToken"). */
    public static void appendCustomerTokenRenewal(Storefront.MutationQuery mutation) {
        mutation.startField("customerAccessTokenRenew");
        // The mutation's arguments and selection are written straight into the query text. The
        // selection asks for exactly the accessToken and expiresAt that handleCustomerTokenRenewal
        // reads back.
        mutation._queryBuilder.append("(customerAccessToken:");
        // appendQuotedString quotes and escapes the stored token; with no token saved, an empty
        // quoted string is sent.
        AbstractQuery.appendQuotedString(mutation._queryBuilder, BelritoApplication.instance.preferences.getString("shopifyToken", ""));
        mutation._queryBuilder.append("){customerAccessToken{accessToken,expiresAt},userErrors{field,message}}");
    }

    /**
     * Keeps the renewed token and its expiry; when the storefront renews nothing, the customer's
     * session ends.
     */
    public static Unit handleCustomerTokenRenewal(GraphCallResult response) {
        // Stays null for a failed call, a success without data, or an answer missing either nested
        // object, so all of these end the session below.
        AbstractResponse token = null;
        if (response instanceof GraphCallResult.Success && ((GraphCallResult.Success) response).response.data != null) {
            AbstractResponse renewal = (AbstractResponse) ((GraphCallResult.Success) response).response.data.get("customerAccessTokenRenew");
            token = renewal == null ? null : (AbstractResponse) renewal.get("customerAccessToken");
        }
        if (token == null) {
            BelritoApplication.instance.setCustomerSessionActive(false);
            return Unit.INSTANCE;
        }
        // The preference is updated even when no customer is stored, so the next renewal sends
        // this new token.
        BelritoApplication.instance.preferences.edit().putString("shopifyToken", (String) token.get("accessToken")).apply();
        Realm realm = Realm.getDefaultInstance();
        Customer customer = getCustomer(realm);
        if (customer != null) {
            // The managed customer is changed inside the transaction; insertOrUpdate then writes
            // the same object back by its key.
            realm.beginTransaction();
            customer.accessToken = (String) token.get("accessToken");
            // expiresAt must be an ISO-8601 instant with a zone designator, the form Instant.parse
            // accepts.
            customer.tokenExpiry = Date.from(Instant.parse((String) token.get("expiresAt")));
            realm.insertOrUpdate(customer);
            realm.commitTransaction();
        }
        return Unit.INSTANCE;
    }

    /** A menu entry with its children (which name it as their parent). */
    public static Menu toMenu(MenuDtoV2 dto) {
        Menu menu = new Menu();
        menu.id = dto.id;
        menu.title = dto.title;
        menu.type = dto.type;
        menu.sequence = dto.sequence;
        menu.shopifyPageUniqueId = dto.shopifyPageUniqueId;
        menu.url = dto.url;
        menu.tintColor = dto.tintColor;
        menu.iconType = dto.iconType;
        menu.iconName = dto.iconName;
        menu.selectedIconName = dto.selectedIconName;
        // Icons are mapped only when present; a missing icon stays null rather than becoming an
        // empty Upload.
        menu.icon = dto.icon == null ? null : toUpload(dto.icon);
        menu.selectedIcon = dto.selectedIcon == null ? null : toUpload(dto.selectedIcon);
        menu.categories = new RealmList<>();
        // A menu linked to a category gets one MenuCategory that reuses the menu's own title; with
        // no categoryId the list stays empty.
        if (dto.categoryId != null) {
            MenuCategory category = new MenuCategory();
            category.id = dto.categoryId;
            category.title = dto.title;
            menu.categories.add(category);
        }
        menu.children = new RealmList<>();
        if (dto.children != null) {
            for (MenuDtoV2 childDto : dto.children) {
                // Recurses through the whole tree. Only children get a parentId; the root keeps
                // the default null, and getMenus relies on that to find top-level entries.
                Menu child = toMenu(childDto);
                child.parentId = menu.id;
                menu.children.add(child);
            }
        }
        return menu;
    }

    /** Whether the device language is one the translation service offers. */
    public static void setLanguageSupported(boolean supported) {
        // Written asynchronously with apply, so a read made right after may still see the old
        // value.
        BelritoApplication.instance.preferences.edit().putBoolean("languageSupported", supported).apply();
    }

    /** The language texts are translated to. */
    public static void setLanguage(String language) {
        BelritoApplication.instance.preferences.edit().putString("translationLanguage", language).apply();
    }

    /** A category with its sub-categories. */
    public static Category toCategory(CategoryDto dto) {
        Category category = new Category();
        category.id = dto.id;
        category.name = dto.name;
        category.children = new RealmList<>();
        // A null children list from the backend becomes an empty RealmList, so callers can iterate
        // it without a null check.
        if (dto.children != null) {
            for (CategoryDto child : dto.children) {
                category.children.add(toCategory(child));
            }
        }
        return category;
    }

    /**
     * Stores the category and, with it, its sub-categories; with translation on, once their names
     * are translated.
     */
    public static void saveCategory(Realm realm, Category category) {
        // Translation works on a flat list. For example, A with child B (which has child C) and
        // child D is flattened to [A, B, C, D]. Only the root is saved afterwards, and its
        // children go with it.
        if (TranslationHelper.isEnabled()) {
            ArrayList<Category> categories = new ArrayList<>();
            collectCategories(category, categories);
            // The translation outcome is ignored: the category is saved even when translation
            // fails.
            TranslationHelper.translateCollections(categories, (success, extras) -> saveCategory(category));
        } else {
            saveCategory(category);
        }
    }

    private static void saveCategory(Category category) {
        // Takes its own default instance instead of the caller's realm, because this may run from
        // the translation callback.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(category);
        realm.commitTransaction();
    }

    private static void collectCategories(Category category, List<Category> categories) {
        categories.add(category);
        // The null check inside the loop condition lets a category whose children were never set
        // end the recursion.
        for (int i = 0; category.children != null && i < category.children.size(); i++) {
            collectCategories(category.children.get(i), categories);
        }
    }

    /** The top-level menu entries, in their order. */
    public static RealmResults<Menu> getMenus(Realm realm) {
        // Top-level entries are those whose parentId is null, which toMenu leaves unset only on
        // roots; they are sorted ascending by sequence.
        return new RealmQuery<>(realm, Menu.class).equalTo("parentId", null).sort("sequence", Sort.ASCENDING).findAll();
    }

    public static void appendPageFields(Storefront.NodeQuery node) {
        node.startInlineFragment("Page");
        // The trailing brace closes the inline fragment that startInlineFragment opened. These
        // five fields are the ones handlePagesResponse reads by name.
        node._queryBuilder.append("id,title,handle,body,url}");
    }

    /** Stores the shop pages of the answer and tells the callback. */
    public static Unit handlePagesResponse(PagesCallback callback, GraphCallResult response) {
        // A failed call or an answer carrying GraphQL errors reports false with no extras, and
        // nothing is stored.
        if (!(response instanceof GraphCallResult.Success) || ((GraphCallResult.Success) response).response.hasErrors) {
            callback.onResult(false);
            return Unit.INSTANCE;
        }
        RealmList<ShopPage> pages = new RealmList<>();
        for (Storefront.Node node : ((Storefront.QueryRoot) ((GraphCallResult.Success) response).response.data).getNodes()) {
            // nodes returns null for an id that matched nothing; such entries are skipped, so the
            // list can be shorter than the ids asked for.
            if (node != null) {
                AbstractResponse fields = (AbstractResponse) node;
                ShopPage page = new ShopPage();
                page.id = node.getId().id;
                page.title = (String) fields.get("title");
                page.handle = (String) fields.get("handle");
                page.body = (String) fields.get("body");
                page.url = (String) fields.get("url");
                pages.add(page);
            }
        }
        save(pages, callback);
        return Unit.INSTANCE;
    }

    /** Fetches the collections by id, stores them and reports on the handler's thread. */
    public static void loadCollections(Handler handler, ArrayList<String> ids, BooleanCallback callback) {
        // The string ids are wrapped as GraphQL IDs for the nodes query, in the same order.
        ArrayList<ID> collectionIds = new ArrayList<>();
        for (String id : ids) {
            collectionIds.add(new ID(id));
        }
        // The query text is assembled by hand: the opening brace here and the closing one appended
        // after root.nodes wrap the whole selection.
        StringBuilder query = new StringBuilder("{");
        Storefront.QueryRootQuery root = new Storefront.QueryRootQuery(query);
        root.nodes(collectionIds, node -> {
            node.startInlineFragment("Collection");
            new Storefront.CollectionQuery(node._queryBuilder).startField("title");
            node._queryBuilder.append(",image{");
            AppLoader.appendProductImageFields(new Storefront.ImageQuery(node._queryBuilder));
            // The first brace closes image and the second closes the Collection fragment.
            node._queryBuilder.append("}}");
        });
        query.append('}');
        BelritoApplication.instance.getGraphClient().queryGraph(root).enqueue(response -> {
            boolean success = response instanceof GraphCallResult.Success && !((GraphCallResult.Success) response).response.hasErrors;
            if (success) {
                ArrayList<ProductCollection> collections = new ArrayList<>();
                for (Storefront.Node node : ((Storefront.QueryRoot) ((GraphCallResult.Success) response).response.data).getNodes()) {
                    // Null entries and nodes of any other type fail this instanceof test and are
                    // dropped.
                    if (node instanceof Storefront.Collection) {
                        // Titles come from the application's cached category tree when an entry
                        // has the same id; see toCollection.
                        collections.add(toCollection((Storefront.Collection) node, BelritoApplication.instance.categories));
                    }
                }
                // save reports synchronously on this response thread; posting to the handler moves
                // the BooleanCallback to that handler's thread, on success and failure alike.
                saveCollections(collections, (saved, extras) -> handler.post(() -> callback.onComplete(saved)));
            } else {
                handler.post(() -> callback.onComplete(false));
            }
            return Unit.INSTANCE;
        });
    }

    /** Stores the sections; with translation on, once their titles are translated. */
    public static void saveShowcaseItems(List<ShowcaseItem> items, ResultCallback callback) {
        if (TranslationHelper.isEnabled()) {
            // The translation outcome is ignored; the items are saved once the translation
            // callback fires, whether or not it succeeded.
            TranslationHelper.translateShowcase(items, (success, extras) -> save(items, callback));
        } else {
            save(items, callback);
        }
    }

    public static Upload toUpload(UploadDto dto) {
        Upload upload = new Upload();
        upload.url = dto.url;
        return upload;
    }

    /**
     * Stores the products (with translation on, once their texts are translated); the callback
     * gets them (as stored) as its first extra.
     */
    public static void saveProducts(List products, ResultCallback callback) {
        // Copied into a RealmList so translation and save both work on the same list. Every
        // element must be a Product, or save's RealmModel cast fails.
        RealmList<Product> saved = new RealmList<>();
        saved.addAll(products);
        if (TranslationHelper.isEnabled()) {
            TranslationHelper.translateProducts(saved, (success, extras) -> save(saved, callback));
        } else {
            save(saved, callback);
        }
    }

    /**
     * A product of the storefront's answer. Prices are those of the first variant, in the app
     * currency when the storefront gave that presentment price: salePrice is what it costs and
     * price the compare-at price, shown only when it is higher.
     */
    public static Product toProduct(Storefront.Product node) {
        Product product = new Product();
        product.id = node.getId().id;
        // the favourite mark is the app's own: a product loaded again keeps it
        Product stored = new RealmQuery<>(Realm.getDefaultInstance(), Product.class).equalTo("id", product.id).findFirst();
        product.favorite = stored != null && stored.favorite;
        product.title = (String) node.get("title");
        product.vendor = (String) node.get("vendor");
        product.descriptionHtml = (String) node.get("descriptionHtml");
        product.onlineStoreUrl = (String) node.get("onlineStoreUrl");
        // Boolean.TRUE.equals turns a missing field into false instead of failing on unboxing.
        product.availableForSale = Boolean.TRUE.equals(node.get("availableForSale"));
        product.images = new RealmList<>();
        for (Object edge : edges(node.get("images"))) {
            ProductImage image = new ProductImage();
            image.url = (String) ((AbstractResponse) ((AbstractResponse) edge).get("node")).get("originalSrc");
            product.images.add(image);
        }
        // The first image is the product's main image; with no images it stays null.
        product.imageUrl = product.images.isEmpty() ? null : product.images.get(0).url;
        product.options = new RealmList<>();
        if (node.get("options") != null) {
            for (Object optionNode : (List) node.get("options")) {
                ProductOption option = new ProductOption();
                option.name = (String) ((AbstractResponse) optionNode).get("name");
                product.options.add(option);
            }
        }
        product.variants = new RealmList<>();
        for (Object edge : edges(node.get("variants"))) {
            AbstractResponse variantNode = (AbstractResponse) ((AbstractResponse) edge).get("node");
            ProductVariant variant = new ProductVariant();
            variant.id = ((Storefront.Node) variantNode).getId().id;
            variant.productTitle = product.title;
            variant.availableForSale = Boolean.TRUE.equals(variantNode.get("availableForSale"));
            Storefront.MoneyV2 price = (Storefront.MoneyV2) variantNode.get("priceV2");
            Storefront.MoneyV2 compareAtPrice = (Storefront.MoneyV2) variantNode.get("compareAtPriceV2");
            // When the storefront sent presentment prices, the first pair replaces both price and
            // compareAtPrice, even if that pair has no compare-at price.
            List presentment = edges(variantNode.get("presentmentPrices"));
            if (!presentment.isEmpty()) {
                AbstractResponse pair = (AbstractResponse) ((AbstractResponse) presentment.get(0)).get("node");
                price = (Storefront.MoneyV2) pair.get("price");
                compareAtPrice = (Storefront.MoneyV2) pair.get("compareAtPrice");
            }
            // A variant without a price keeps null priceAmount, currencyCode and price.
            if (price != null) {
                variant.priceAmount = Double.valueOf(price.getAmount());
                variant.currencyCode = price.getCurrencyCode().toString();
                variant.price = AppUtils.formatCurrency(price.getAmount(), variant.currencyCode);
            }
            variant.selectedOptions = new RealmList<>();
            if (variantNode.get("selectedOptions") != null) {
                for (Object optionNode : (List) variantNode.get("selectedOptions")) {
                    VariantInfo info = new VariantInfo();
                    info.name = (String) ((AbstractResponse) optionNode).get("name");
                    info.value = (String) ((AbstractResponse) optionNode).get("value");
                    // the storefront's one variant of a product without options: nothing to choose
                    if ("Default Title".equals(info.value)) {
                        info.value = "";
                    }
                    variant.selectedOptions.add(info);
                }
            }
            // Only the first variant sets the product's prices, because the list is still empty
            // before it is added. Example: price 20.00 and compare-at 25.00 give salePrice 20.00,
            // price 25.00 and compareAtAmount 25.0. A compare-at of 15.00 or none gives price ""
            // and compareAtAmount null.
            if (product.variants.isEmpty()) {
                product.priceAmount = variant.priceAmount;
                product.currencyCode = variant.currencyCode;
                product.salePrice = variant.price;
                product.price = compareAtPrice != null && price != null
                        && Double.parseDouble(compareAtPrice.getAmount()) > variant.priceAmount
                        ? AppUtils.formatCurrency(compareAtPrice.getAmount(), variant.currencyCode) : "";
                // Reads compareAtPrice only when price is non-empty, which happens only after the
                // null checks above passed.
                product.compareAtAmount = product.price.isEmpty() ? null : Double.valueOf(compareAtPrice.getAmount());
            }
            product.variants.add(variant);
        }
        return product;
    }

    /** The products of the edges, positioned in their order. */
    public static RealmList<Product> toProducts(List edges) {
        RealmList<Product> products = new RealmList<>();
        for (Object edge : edges) {
            // Null edges and edges without a node are skipped.
            if (edge != null && ((AbstractResponse) edge).get("node") != null) {
                Product product = toProduct((Storefront.Product) ((AbstractResponse) edge).get("node"));
                // Positions count only the kept products, so they stay contiguous. For example,
                // edges [p, null, q] give p position 0 and q position 1.
                product.position = products.size();
                products.add(product);
            }
        }
        return products;
    }

    public static void removeShowcaseItem(String id) {
        // Does nothing when no section has this id.
        Realm realm = Realm.getDefaultInstance();
        ShowcaseItem item = new RealmQuery<>(realm, ShowcaseItem.class).equalTo("id", id).findFirst();
        if (item != null) {
            realm.beginTransaction();
            item.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    public static BlogArticle findBlogArticle(Realm realm, String id) {
        return new RealmQuery<>(realm, BlogArticle.class).equalTo("id", id).findFirst();
    }

    public static void saveBlogArticles(RealmList<BlogArticle> articles, ResultCallback callback) {
        save(articles, callback);
    }

    /** The stored product that has a variant with this id, or null. */
    @Nullable
    public static Product findProductByVariantId(String variantId) {
        // Scans every stored product and its variants and returns the first match. variantId must
        // be non-null, since equals is called on it.
        for (Product product : getProducts(Realm.getDefaultInstance())) {
            if (product.getVariants() != null) {
                for (ProductVariant variant : product.getVariants()) {
                    if (variantId.equals(variant.getId())) {
                        return product;
                    }
                }
            }
        }
        return null;
    }

    public static RealmResults<Product> getProducts(Realm realm) {
        return new RealmQuery<>(realm, Product.class).findAll();
    }

    public static void saveProduct(Product product, ResultCallback callback) {
        // Wraps the product so the shared save path applies; the callback's first extra is this
        // one-element list.
        RealmList<Product> products = new RealmList<>();
        products.add(product);
        save(products, callback);
    }

    /** A collection, titled as the shop's category of the same id names it, if there is one. */
    public static ProductCollection toCollection(Storefront.Collection node, @Nullable List<CategoryDto> categories) {
        ProductCollection collection = new ProductCollection();
        collection.id = node.getId().id;
        collection.title = (String) node.get("title");
        AbstractResponse image = (AbstractResponse) node.get("image");
        collection.imageUrl = image == null ? null : (String) image.get("originalSrc");
        // The local category name overrides the storefront title only when a category with this id
        // exists and has a non-null name. For example, collection "X" with category X named
        // "Shoes" is titled "Shoes".
        CategoryDto category = findCategory(categories, collection.id);
        if (category != null && category.name != null) {
            collection.title = category.name;
        }
        return collection;
    }

    public static void saveCollections(ArrayList collections, ResultCallback callback) {
        save(collections, callback);
    }

    private static CategoryDto findCategory(@Nullable List<CategoryDto> categories, String id) {
        if (categories == null) {
            return null;
        }
        // Depth-first and pre-order: a parent is checked before its children, and with duplicate
        // ids the first one met wins.
        for (CategoryDto category : categories) {
            if (id.equals(category.id)) {
                return category;
            }
            CategoryDto child = findCategory(category.children, id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The edges of a connection of the answer; none when it was not given. */
    private static List edges(Object connection) {
        // A missing connection or missing edges both give a fresh empty list, so callers can loop
        // without null checks.
        return connection == null || ((Storefront.Connection) connection).getEdges() == null ? new ArrayList<>() : ((Storefront.Connection) connection).getEdges();
    }

    /** Stores the objects in one transaction; the callback gets the list, or false on failure. */
    private static void save(List objects, ResultCallback callback) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Any RuntimeException while writing, including a failed RealmModel cast, is caught
            // below.
            realm.beginTransaction();
            for (Object object : objects) {
                realm.insertOrUpdate((RealmModel) object);
            }
            realm.commitTransaction();
        } catch (RuntimeException e) {
            Log.e("RealmHelper", "save failed", e);
            // Cancels only an open transaction; if beginTransaction itself threw, there is nothing
            // to roll back.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            // A failure reports false with no extras and no list.
            callback.onResult(false);
            return;
        }
        // The callback runs synchronously on the calling thread. It receives the same list it was
        // given, so an empty list commits an empty transaction and reports true with an empty
        // list.
        callback.onResult(true, objects);
    }
}
