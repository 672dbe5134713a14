/*
 * Holds one blog article as a Realm object. Each plain setter fills one field, but setName and
 * setDescription, which BlogItem declares, write title and content too. Whichever setter of a pair
 * runs last decides the stored value.
 */
package app.shop.core.model;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A blog article of the shop. Translations set its title (name) and content (description).
 */
public class BlogArticle extends RealmObject implements BlogItem {
    public String id;
    public Boolean enabled;
    public String title;
    public String content;
    public String blogId;
    public Date createdAt;
    public Upload image;
    public String summary;
    public String url;
    public RealmList<RealmString> tags;
    /**
     * Kept as text, not as a number, so callers must parse it themselves.
     */
    public String commentCount;
    public Date publishedAt;

    public void setId(String id) {
        this.id = id;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setImage(Upload image) {
        this.image = image;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTags(RealmList<RealmString> tags) {
        this.tags = tags;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setPublishedAt(Date publishedAt) {
        this.publishedAt = publishedAt;
    }

    /**
     * Translations reach the title through here; a later setTitle call undoes the translated text.
     */
    @Override
    public void setName(String name) {
        title = name;
    }

    /**
     * Shares content with setContent under the same last-write rule.
     */
    @Override
    public void setDescription(String description) {
        content = description;
    }
}
