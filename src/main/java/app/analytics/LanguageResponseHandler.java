/*
 * Turns a language response into a stored default language and a list of target languages, then
 * reports to the wrapped callback. On success args[0] must be a JSONObject; its language_from
 * value is written to the first AppSettings record and each language_to value under languages is
 * collected in order.
 */
package app.analytics;

import androidx.annotation.Nullable;

import app.shop.core.model.AppSettings;
import app.startup.ResultCallback;

import io.realm.Realm;

import io.realm.RealmQuery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LanguageResponseHandler implements ResultCallback {
    public final ResultCallback delegate;

    public LanguageResponseHandler(ResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ResultCallback cb = delegate;
            JSONObject response = (JSONObject) args[0];
            ArrayList<String> languages = new ArrayList();

            try {

                if (response.has("language_from")) {
                    String defLanguage = response.getString("language_from");
                    // This write has its own try, so a storage failure here does not stop the
                    // language list from being read; a failed write is cancelled.
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        realm.beginTransaction();
                        realm.checkIfValid();
                        ((AppSettings) new RealmQuery<>(realm, AppSettings.class).findFirst()).setDefaultLanguage(defLanguage);
                        realm.commitTransaction();
                    } catch (Exception e) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        e.printStackTrace();
                    } finally {
                        realm.close();
                    }
                }


                if (response.has("languages")) {
                    JSONArray languagesListJson = response.getJSONArray("languages");
                    for (int i = 0; i < languagesListJson.length(); i++) {
                        JSONObject eachLang = (JSONObject) languagesListJson.get(i);
                        // Entries without language_to are skipped, e.g.
                        // [{"language_to":"de"},{"code":1}] gives ["de"].
                        if (eachLang.has("language_to")) {
                            languages.add(eachLang.getString("language_to"));
                        }
                    }
                }
            } catch (Exception e) {

            }
            // Success is reported even when parsing stopped early; the list then holds only what
            // was read before the exception.
            cb.onResult(true, languages);
        } else {
            // On failure the delegate gets false and no arguments.
            delegate.onResult(false);
        }
    }
}
