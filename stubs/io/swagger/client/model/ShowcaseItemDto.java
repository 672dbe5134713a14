// Stands in for the shop backend's generated client (io.swagger.client): a model of its API.
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.util.List;

/** A section of the home showcase. */
public class ShowcaseItemDto {
    @SerializedName("enabled")
    public Boolean a_4;
    @SerializedName("backgroundColor")
    public String c;
    @SerializedName("sortKey")
    public String d;
    @SerializedName("infinite")
    public Boolean e;
    @SerializedName("fullWidth")
    public Boolean f;
    @SerializedName("createdAt")
    public DateTime g;
    @SerializedName("reverse")
    public Boolean j;
    @SerializedName("showViewAll")
    public Boolean k;
    @SerializedName("id")
    public String l;
    @SerializedName("details")
    public List<ShowcaseItemDetailDto> m;
    @SerializedName("title")
    public String n;
    @SerializedName("productLimit")
    public Integer o;
    @SerializedName("searchBarType")
    public SearchBarTypeEnum p;
    @SerializedName("separatorImage")
    public UploadDto q;
    @SerializedName("separatorType")
    public SeparatorTypeEnum r;
    @SerializedName("sequence")
    public Integer s;
    @SerializedName("textColor")
    public String u;
    @SerializedName("showTitle")
    public Boolean v;
    @SerializedName("autoPlay")
    public Boolean w;
    @SerializedName("showPrice")
    public Boolean x;
    @SerializedName("size")
    public SizeEnum y;
    @SerializedName("collectionId")
    public String z;
    @SerializedName("titleAlign")
    public TitleAlignEnum A;
    @SerializedName("titlePosition")
    public TitlePositionEnum B;
    @SerializedName("type")
    public TypeEnum C;
    @SerializedName("updatedAt")
    public DateTime D;
    @SerializedName("viewType")
    public ViewTypeEnum E;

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
