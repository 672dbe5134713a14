package app.shop.core.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.analytics.BlogUpdater;
import app.analytics.CollectionUpdater;
import app.analytics.MenuUpdateHandler;
import app.analytics.OrderUpdater;
import app.analytics.ProductUpdater;
import app.analytics.ShowcaseUpdater;
import app.res.config.ConfigEntry;
import app.shop.core.R;
import app.shop.core.model.AppConfig;
import app.shop.core.model.BlogArticle;
import app.shop.core.model.Category;
import app.shop.core.model.Menu;
import app.shop.core.model.Product;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.ShowcaseSection;
import app.shop.core.model.VariantInfo;
import app.shop.core.model.translation.TranslationText;
import app.startup.ResultCallback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;

import com.shopify.buy3.Storefront;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The translation integration: the language list, and the texts of menus, blog articles,
 * products, showcase sections, categories, checkout lines and orders sent to the translation
 * service (empty texts aren't sent), whose answer the translation appliers write back. Both
 * addresses are settings (languages_url, translate_url).
 */
public final class TranslationHelper {
    /** Shared by the translation requests, created on first use. */
    public static RequestQueue requestQueue;

    private TranslationHelper() {
    }

    public static String getLanguagesUrl() {
        return BelritoApplication.instance.getString(R.string.languages_url);
    }

    /** The language list came: its JSON goes to the callback. */
    public static void onLanguagesLoaded(ResultCallback callback, JSONObject response) {
        callback.onResult(true, response);
    }

    public static void onLanguagesFailed(ResultCallback callback, VolleyError error) {
        callback.onResult(false);
    }

    /** Texts are translated when the integration is on and the device language is one it offers. */
    public static boolean isEnabled() {
        return AppConfig.isTranslationEnabled()
                && BelritoApplication.instance.preferences.getBoolean("languageSupported", false);
    }

    /** The language chosen from the list at start-up. */
    public static String getTargetLanguage() {
        return BelritoApplication.instance.preferences.getString("translationLanguage", "");
    }

    /**
     * Sends the menu titles, their categories' and their sub-menus' titles; the handler applies
     * the answer to the menus.
     */
    public static void translateMenus(List<Menu> menus, MenuUpdateHandler handler) {
        for (int i = 0; i < menus.size(); i++) {
            Menu menu = menus.get(i);
            menuEntry(handler.attributes, "keyName", i, 0, menu.getTitle());
            for (int j = 0; menu.getCategories() != null && j < menu.getCategories().size(); j++) {
                menuEntry(handler.attributes, "categoryRelation", i, j, menu.getCategories().get(j).title);
            }
            for (int j = 0; menu.getChildren() != null && j < menu.getChildren().size(); j++) {
                menuEntry(handler.attributes, "children", i, j, menu.getChildren().get(j).getTitle());
            }
        }
        translate(getTargetLanguage(), handler.attributes, handler);
    }

    /** Sends the article titles and contents; the updater applies the answer to the articles. */
    public static void translateBlogArticles(RealmList<BlogArticle> articles, BlogUpdater updater) {
        for (int i = 0; i < articles.size(); i++) {
            add(updater.attributes, "blog", "keyName", i, 0, 0, articles.get(i).title);
            add(updater.attributes, "blog", "keyDesc", i, 0, 0, articles.get(i).content);
        }
        translate(getTargetLanguage(), updater.attributes, updater);
    }

    /** The texts of a product: name, description, option names and the variants' option names. */
    public static ArrayList<TranslationText> collectProductTexts(Product product, int index) {
        ArrayList<TranslationText> texts = new ArrayList<>();
        add(texts, "product", "keyName", index, 0, 0, product.getTitle());
        add(texts, "product", "keyDesc", index, 0, 0, product.getDescriptionHtml());
        if (product.getOptions() != null) {
            for (int i = 0; i < product.getOptions().size(); i++) {
                add(texts, "product", "keyVariantType", index, i, 0, product.getOptions().get(i).name);
            }
        }
        if (product.getVariants() != null) {
            for (int i = 0; i < product.getVariants().size(); i++) {
                ProductVariant variant = product.getVariants().get(i);
                for (int j = 0; variant.getSelectedOptions() != null && j < variant.getSelectedOptions().size(); j++) {
                    VariantInfo info = variant.getSelectedOptions().get(j);
                    add(texts, "product", "keyVariantInfo", index, i, j, info.name);
                }
            }
        }
        return texts;
    }

    /** Translates the products' texts (ProductUpdater); the callback gets the list. */
    public static void translateProducts(List<Product> products, ResultCallback callback) {
        ArrayList<TranslationText> texts = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            texts.addAll(collectProductTexts(products.get(i), i));
        }
        translate(getTargetLanguage(), texts, new ProductUpdater(texts, products, callback));
    }

    /** Translates the sections' titles and their items' titles (ShowcaseUpdater). */
    public static void translateShowcase(List<? extends ShowcaseSection> sections, ResultCallback callback) {
        ArrayList<TranslationText> texts = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            ShowcaseSection section = sections.get(i);
            add(texts, "showcase", "keyName", i, 0, 0, section.getTitle());
            for (int j = 0; section.getChildren() != null && j < section.getChildren().size(); j++) {
                add(texts, "showcase", "children", i, j, 0, section.getChildren().get(j).getTitle());
            }
        }
        translate(getTargetLanguage(), texts, new ShowcaseUpdater(texts, sections, callback));
    }

    /** Translates the categories' (collections') names (CollectionUpdater). */
    public static void translateCollections(List<Category> categories, ResultCallback callback) {
        ArrayList<TranslationText> texts = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            add(texts, "collection", "keyName", i, 0, 0, categories.get(i).getName());
        }
        translate(getTargetLanguage(), texts, new CollectionUpdater(texts, categories, callback));
    }

    /**
     * With translation on, the titles of the orders' lines and of their variants come back
     * translated (OrderUpdater); the callback gets the order edges in either case.
     */
    public static void translateOrders(List<Storefront.OrderEdge> orders, ResultCallback callback) {
        if (!isEnabled()) {
            callback.onResult(true, orders);
            return;
        }
        ArrayList<TranslationText> texts = new ArrayList<>();
        for (int i = 0; i < orders.size(); i++) {
            List<Storefront.OrderLineItemEdge> lines = orders.get(i).getNode().getLineItems().getEdges();
            for (int j = 0; j < lines.size(); j++) {
                add(texts, "order", "keyName", i, j, 0, (String) lines.get(j).getNode().get("title"));
                if (lines.get(j).getNode().getVariant() != null) {
                    add(texts, "order", "keyVariantType", i, j, 0, (String) lines.get(j).getNode().getVariant().get("title"));
                }
            }
        }
        translate(getTargetLanguage(), texts, new OrderUpdater(texts, orders, callback));
    }

    /**
     * Posts the texts to the translation service (from the shop's language to language) and hands
     * its JSON answer to the callback; a failure reports false.
     */
    public static void translate(String language, ArrayList<? extends ConfigEntry> texts, ResultCallback callback) {
        JSONObject body = new JSONObject();
        try {
            JSONArray words = new JSONArray();
            for (ConfigEntry text : texts) {
                words.put(new JSONObject().put("w", text.value == null ? "" : text.value));
            }
            body.put("l_to", language).put("words", words);
        } catch (JSONException e) {
            callback.onResult(false);
            return;
        }
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext());
        }
        requestQueue.add(new JsonObjectRequest(Request.Method.POST,
                BelritoApplication.instance.getString(R.string.translate_url), body,
                response -> callback.onResult(true, response), error -> callback.onResult(false)));
    }

    /** Adds the text to send, unless it is empty (nothing to translate). */
    private static void add(ArrayList texts, String type, String key, int index, int childIndex, int subIndex,
                            @Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TranslationText text = new TranslationText();
        text.type = type;
        text.key = key;
        text.index = index;
        text.childIndex = childIndex;
        text.subIndex = subIndex;
        text.value = value;
        texts.add(text);
    }

    private static void menuEntry(ArrayList entries, String field, int index, int subIndex, @Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ConfigEntry entry = new ConfigEntry();
        entry.section = "menu";
        entry.field = field;
        entry.index = index;
        entry.subIndex = subIndex;
        entry.value = value;
        entries.add(entry);
    }
}
