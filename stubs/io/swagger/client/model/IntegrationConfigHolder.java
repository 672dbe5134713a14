// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The shop's integrations. */
public class IntegrationConfigHolder {
    @SerializedName("integrations")
    public List<ApplicationConfigItem> a_4;
}
