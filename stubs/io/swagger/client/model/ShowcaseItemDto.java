// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.util.List;

/** A section of the home showcase. */
public class ShowcaseItemDto {
    @SerializedName("enabled")
    public Boolean enabled;
    @SerializedName("backgroundColor")
    public String backgroundColor;
    @SerializedName("sortKey")
    public String sortKey;
    @SerializedName("infinite")
    public Boolean infinite;
    @SerializedName("fullWidth")
    public Boolean fullWidth;
    @SerializedName("createdAt")
    public DateTime createdAt;
    @SerializedName("reverse")
    public Boolean reverse;
    @SerializedName("showViewAll")
    public Boolean showViewAll;
    @SerializedName("id")
    public String id;
    @SerializedName("details")
    public List<ShowcaseItemDetailDto> details;
    @SerializedName("title")
    public String title;
    @SerializedName("productLimit")
    public Integer productLimit;
    @SerializedName("searchBarType")
    public SearchBarTypeEnum searchBarType;
    @SerializedName("separatorImage")
    public UploadDto separatorImage;
    @SerializedName("separatorType")
    public SeparatorTypeEnum separatorType;
    @SerializedName("sequence")
    public Integer sequence;
    @SerializedName("textColor")
    public String textColor;
    @SerializedName("showTitle")
    public Boolean showTitle;
    @SerializedName("autoPlay")
    public Boolean autoPlay;
    @SerializedName("showPrice")
    public Boolean showPrice;
    @SerializedName("size")
    public SizeEnum size;
    @SerializedName("collectionId")
    public String collectionId;
    @SerializedName("titleAlign")
    public TitleAlignEnum titleAlign;
    @SerializedName("titlePosition")
    public TitlePositionEnum titlePosition;
    @SerializedName("type")
    public TypeEnum type;
    @SerializedName("updatedAt")
    public DateTime updatedAt;
    @SerializedName("viewType")
    public ViewTypeEnum viewType;

    public enum TypeEnum {
        SEPERATOR, GRID, HORIZONTAL_SCROLL, CIRCLE, TITLE, SEARCH_BAR, SLIDER, SHOWCASE_BANNER_WITH_INDICATOR,
        SHOWCASE_BANNER, SHOWCASE_LOYALTY, SHOWCASE_DISCOUNT
    }

    public enum SearchBarTypeEnum {
        TYPE1, TYPE2, TYPE3
    }

    public enum SeparatorTypeEnum {
        TYPE1, TYPE2, TYPE3, TYPE4, CUSTOM
    }

    public enum TitleAlignEnum {
        LEFT, CENTER, RIGHT
    }

    public enum ViewTypeEnum {
        SQUARE, HORIZONTAL_RECTANGLE, VERTICAL_RECTANGLE, AUTO_SCALE
    }

    public enum SizeEnum {
        SMALL, MEDIUM, LARGE;

        public String getValue() {
            return name();
        }
    }

    public enum TitlePositionEnum {
        INNER, OUTER;

        public String getValue() {
            return name();
        }
    }
}
