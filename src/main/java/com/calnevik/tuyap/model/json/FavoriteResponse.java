package com.calnevik.tuyap.model.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one favourite from the server: the fair's tuyap id, the type (Constant.EXHIBITOR,
 * PRODUCT, PRODUCTCATEGORY or EVENT) and the item's tuyap id, all as strings.
 */
public class FavoriteResponse {

    @SerializedName("FuarId")
    @Expose
    private String fairId;
    @SerializedName("FavoriTipi")
    @Expose
    private String favType;
    @SerializedName("FavoriId")
    @Expose
    private String favItemId;

    public String getFairId() {
        return fairId;
    }

    public String getFavType() {
        return favType;
    }

    public String getFavItemId() {
        return favItemId;
    }
}
