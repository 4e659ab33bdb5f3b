/*
 * Holds the profile fields of a login reply, which Gson fills from the JSON key named in each
 * @SerializedName. @Expose marks the fields for a Gson instance built to skip unannotated fields.
 * Every field is a String, so a key missing from the reply leaves its field null, and UserId is
 * kept as text rather than parsed.
 */
package com.calnevik.tuyap.model.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("Ad")
    @Expose
    private String ad;
    @SerializedName("Soyad")
    @Expose
    private String soyad;
    @SerializedName("Firma")
    @Expose
    private String firma;
    @SerializedName("Ulke")
    @Expose
    private String ulke;
    /**
     * ulkeIso comes from its own key UlkeIso and is stored apart from ulke. Nothing in this class
     * keeps the two consistent.
     */
    @SerializedName("UlkeIso")
    @Expose
    private String ulkeIso;
    @SerializedName("Sehir")
    @Expose
    private String sehir;
    @SerializedName("Eposta")
    @Expose
    private String eposta;
    @SerializedName("Cep")
    @Expose
    private String cep;
    @SerializedName("Web")
    @Expose
    private String web;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("KullaniciTipi")
    @Expose
    private String userType;
    /**
     * The JSON key SalonNo is read into hallName, the same field name Stand uses for its hall.
     */
    @SerializedName("SalonNo")
    @Expose
    private String hallName;
    /**
     * The key avatar is lower case, unlike the capitalised keys around it. Gson matches the name
     * exactly, so its case must stay as written.
     */
    @SerializedName("avatar")
    @Expose
    private String profilePicUrl;
    @SerializedName("Unvan")
    @Expose
    private String jobTitle;
    @SerializedName("passcode")
    @Expose
    private String passcode;
    @SerializedName("Adres")
    @Expose
    private String address;

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getSoyad() {
        return soyad;
    }

    public void setSoyad(String soyad) {
        this.soyad = soyad;
    }

    public String getFirma() {
        return firma;
    }

    public void setFirma(String firma) {
        this.firma = firma;
    }

    public String getUlke() {
        return ulke;
    }

    public void setUlke(String ulke) {
        this.ulke = ulke;
    }

    public String getUlkeIso() { return ulkeIso; }

    public void setUlkeIso(String ulkeIso) { this.ulkeIso = ulkeIso; }

    public String getSehir() {
        return sehir;
    }

    public void setSehir(String sehir) {
        this.sehir = sehir;
    }

    public String getEposta() {
        return eposta;
    }

    public void setEposta(String eposta) {
        this.eposta = eposta;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
