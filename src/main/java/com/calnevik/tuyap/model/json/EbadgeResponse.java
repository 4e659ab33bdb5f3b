/*
 * Gson target for an e-badge reply, mapping the keys FuarId, FuarAdi and Eposta onto fairId,
 * fairName and email.
 */
package com.calnevik.tuyap.model.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EbadgeResponse {

    /**
     * fairId is a primitive long, so it stays 0 when FuarId is absent, while the two strings stay
     * null instead.
     */
    @SerializedName("FuarId")
    @Expose
    private long fairId;
    @SerializedName("FuarAdi")
    @Expose
    private String fairName;
    @SerializedName("Eposta")
    @Expose
    private String email;

    public long getFairId() {
        return fairId;
    }

    public void setFairId(long fairId) {
        this.fairId = fairId;
    }

    public String getFairName() {
        return fairName;
    }

    public void setFairName(String fairName) {
        this.fairName = fairName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
