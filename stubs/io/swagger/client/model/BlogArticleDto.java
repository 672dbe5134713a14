// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.util.List;

/** A blog article. */
public class BlogArticleDto {
    @SerializedName("enabled")
    public Boolean enabled;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("blogId")
    public String blogId;
    @SerializedName("createdAt")
    public DateTime createdAt;
    @SerializedName("id")
    public String id;
    @SerializedName("image")
    public UploadDto image;
    @SerializedName("summary")
    public String summary;
    @SerializedName("url")
    public String url;
    @SerializedName("tags")
    public List<String> tags;
    @SerializedName("commentCount")
    public Integer commentCount;
    @SerializedName("publishedAt")
    public DateTime publishedAt;
}
