// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A category: id is the storefront collection id it shows; children are its sub-categories. */
public class CategoryDto {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public UploadDto image;
    @SerializedName("sequence")
    public Integer sequence;
    @SerializedName("children")
    public List<CategoryDto> children;
}
