// Stands in for the shop backend's generated client (io.swagger.client): the app's start-up configuration.
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ApplicationConfigDto;
import io.swagger.client.model.ApplicationConfigItem;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.InitialConfigDTO;
import io.swagger.client.model.IntegrationConfigHolder;
import io.swagger.client.model.MenuDtoV2;

/**
 * The initial configuration: app config, category tree, integrations and menus. The shop is
 * answered as not published, the way a licence server refuses it; no data key changes that.
 */
public class ApplicationConfigEndpointsApi {
    private static volatile boolean published;

    public ApiClient a;

    public ApplicationConfigEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    // Test hook, for a test's own call only: answers the shop as published (false again to undo).
    public static void setPublishedForTest(boolean value) {
        published = value;
    }

    /** The initial configuration of the token's shop; 401 for a bad token. */
    public void b(ApiCallback<InitialConfigDTO> callback) throws ApiException {
        a.executeAsync(() -> {
            a.requireToken();
            JSONObject backend = ApiClient.backend();
            InitialConfigDTO config = new InitialConfigDTO();
            config.a_4 = ApiClient.fromJson(backend.optJSONObject("applicationConfig"), ApplicationConfigDto.class);
            config.a_4.b_4 = backend.optString("shopId");
            config.a_4.p = published;
            config.b_4 = ApiClient.fromJson(backend.optJSONObject("categories"), CategoryDto.class);
            config.c = new IntegrationConfigHolder();
            config.c.a_4 = ApiClient.fromJson(ApiClient.list("integrations"),
                    new TypeToken<List<ApplicationConfigItem>>() { }.getType());
            config.d = ApiClient.fromJson(ApiClient.list("menus"), new TypeToken<List<MenuDtoV2>>() { }.getType());
            return config;
        }, callback);
    }
}
