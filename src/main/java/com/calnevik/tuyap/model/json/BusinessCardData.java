/*
 * Carries one business card between the server's JSON and the app: Gson fills the fields by their
 * Turkish JSON keys, and the object can then be passed on as it is. Id, profile picture and tur
 * have getters only, so callers can edit the contact text fields but not those three.
 */
package com.calnevik.tuyap.model.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one business card from the server. Serializable (not Parcelable) so it travels
 * as an intent extra to the edit screen. turValue tells how the card was added: Constant.TUR_VALUE_MANUAL
 * or Constant.TUR_VALUE_QR.
 */
public class BusinessCardData implements Serializable {

    /**
     * Each SerializedName string is the JSON key, so a Java field can be renamed freely but
     * changing the string breaks reading the server's data; Expose marks every field for Gson
     * setups that only map exposed fields.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Ad")
    @Expose
    private String firstName;
    @SerializedName("Soyad")
    @Expose
    private String lastName;
    @SerializedName("Eposta")
    @Expose
    private String email;
    @SerializedName("Unvan")
    @Expose
    private String jobTitle;
    @SerializedName("Firma")
    @Expose
    private String company;
    @SerializedName("Telefon")
    @Expose
    private String phoneNumber;
    @SerializedName("Not")
    @Expose
    private String note;
    @SerializedName("ProfilResmi")
    @Expose
    private String profilePicUrl;
    @SerializedName("Tur")
    @Expose
    private String turValue;

    /**
     * A key absent from the JSON leaves its field null, so every getter can return null.
     */
    public BusinessCardData() {}

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getTurValue() {
        return turValue;
    }
}
