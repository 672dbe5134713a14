package app.shop.core.util;

import androidx.annotation.Nullable;

import app.analytics.BlogUpdater;
import app.analytics.MenuUpdateHandler;
import app.res.config.ConfigEntry;
import app.shop.core.R;
import app.shop.core.model.AppConfig;
import app.shop.core.model.BlogArticle;
import app.shop.core.model.Menu;
import app.shop.core.model.Product;
import app.shop.core.model.ProductVariant;
import app.shop.core.model.VariantInfo;
import app.shop.core.model.translation.TranslationText;
import app.startup.ResultCallback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;

import h.c.f0;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The translation integration as the start-up load uses it: the language list, and the texts of
 * menus, blog articles and products sent to the translation service. Both addresses are settings
 * (languages_url, translate_url).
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

    /** Sends the menu titles; the handler applies the answer to the menus. */
    public static void translateMenus(List<Menu> menus, MenuUpdateHandler handler) {
        for (int i = 0; i < menus.size(); i++) {
            ConfigEntry entry = new ConfigEntry();
            entry.section = "menu";
            entry.field = "keyName";
            entry.index = i;
            entry.value = menus.get(i).getTitle();
            handler.menuItems.add(entry);
        }
        translate(getTargetLanguage(), handler.menuItems, handler);
    }

    /** Sends the article titles and summaries; the updater applies the answer to the articles. */
    public static void translateBlogArticles(f0<BlogArticle> articles, BlogUpdater updater) {
        for (int i = 0; i < articles.size(); i++) {
            updater.attributes.add(entry("blog", "keyName", i, 0, 0, articles.get(i).title));
            updater.attributes.add(entry("blog", "keyDesc", i, 0, 0, articles.get(i).summary));
        }
        translate(getTargetLanguage(), updater.attributes, updater);
    }

    /** The texts of a product: name, description, option names and the variants' option names. */
    public static ArrayList<TranslationText> collectProductTexts(Product product, int index) {
        ArrayList<TranslationText> texts = new ArrayList<>();
        texts.add(entry("product", "keyName", index, 0, 0, product.getTitle()));
        texts.add(entry("product", "keyDesc", index, 0, 0, product.getDescriptionHtml()));
        if (product.getOptions() != null) {
            for (int i = 0; i < product.getOptions().size(); i++) {
                texts.add(entry("product", "keyVariantType", index, i, 0, product.getOptions().get(i).name));
            }
        }
        if (product.getVariants() != null) {
            for (int i = 0; i < product.getVariants().size(); i++) {
                ProductVariant variant = product.getVariants().get(i);
                for (int j = 0; variant.getSelectedOptions() != null && j < variant.getSelectedOptions().size(); j++) {
                    VariantInfo info = variant.getSelectedOptions().get(j);
                    texts.add(entry("product", "keyVariantInfo", index, i, j, info.name));
                }
            }
        }
        return texts;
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

    private static TranslationText entry(String type, String key, int index, int childIndex, int subIndex,
                                         @Nullable String value) {
        TranslationText text = new TranslationText();
        text.type = type;
        text.key = key;
        text.index = index;
        text.childIndex = childIndex;
        text.subIndex = subIndex;
        text.value = value;
        return text;
    }
}
