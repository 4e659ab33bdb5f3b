/*
 * Gson target for a suggestions reply, mapping FuarId, FirmaId and MyTuyapId onto the three
 * fields.
 */
package com.calnevik.tuyap.model.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuggestionsResponse {

    /**
     * fuarId and firmaId are primitive longs, so a key missing from the JSON leaves them at 0
     * rather than null.
     */
    @SerializedName("FuarId")
    @Expose
    private long fuarId;
    @SerializedName("FirmaId")
    @Expose
    private long firmaId;
    @SerializedName("MyTuyapId")
    @Expose
    private String myTuyapId;

    public long getFuarId() {
        return fuarId;
    }

    public void setFuarId(long fuarId) {
        this.fuarId = fuarId;
    }

    public long getFirmaId() {
        return firmaId;
    }

    public String getMyTuyapId() {
        return myTuyapId;
    }

    public void setMyTuyapId(String myTuyapId) {
        this.myTuyapId = myTuyapId;
    }

    public void setFirmaId(long firmaId) {
        this.firmaId = firmaId;
    }

}
