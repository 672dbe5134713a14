package app.startup;

import androidx.annotation.Nullable;

import app.shop.core.model.Menu;
import io.swagger.client.model.InitialConfigDTO;

import java.util.ArrayList;

/**
 * Answer of the language list request: the loader picks the device's language, then saves the
 * menus and goes on.
 */
public class LanguageListCallback implements ResultCallback {
    public final AppLoader loader;
    public final ArrayList<Menu> menuPages;
    public final InitialConfigDTO initialConfigDTO;

    public LanguageListCallback(AppLoader loader, ArrayList<Menu> menuPages, InitialConfigDTO initialConfigDTO) {
        this.loader = loader;
        this.menuPages = menuPages;
        this.initialConfigDTO = initialConfigDTO;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... extras) {
        loader.onLanguagesLoaded(menuPages, initialConfigDTO, success, extras);
    }
}
