// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.util.List;

/** A blog article. */
public class BlogArticleDto {
    @SerializedName("enabled")
    public Boolean a_4;
    @SerializedName("title")
    public String b_4;
    @SerializedName("content")
    public String c;
    @SerializedName("blogId")
    public String d;
    @SerializedName("createdAt")
    public DateTime e;
    @SerializedName("id")
    public String f;
    @SerializedName("image")
    public UploadDto g;
    @SerializedName("summary")
    public String h;
    @SerializedName("url")
    public String i;
    @SerializedName("tags")
    public List<String> k;
    @SerializedName("commentCount")
    public Integer l;
    @SerializedName("publishedAt")
    public DateTime m;
}
