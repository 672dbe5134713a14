// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/** What the app loads at start: app config, category tree, integrations and side menu. */
public class InitialConfigDTO {
    @SerializedName("applicationConfig")
    public ApplicationConfigDto a_4;
    @SerializedName("categories")
    public CategoryDto b_4;
    @SerializedName("integrationConfig")
    public IntegrationConfigHolder c;
    @SerializedName("menus")
    public List<MenuDtoV2> d;

    /** The top-level categories. */
    public List<CategoryDto> getTopCategories() {
        return b_4 == null || b_4.children == null ? Collections.emptyList() : b_4.children;
    }

    /** The root of the category tree. */
    public CategoryDto getCategories() {
        return b_4;
    }
}
