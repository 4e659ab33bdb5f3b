/*
 * Plain holder of one app user. CalnevikSDK.registerUser copies each field into a UserModel,
 * turning birthDate into a DateTime only when it is set and gender into its enum name.
 */
package com.calnevik.sdk.pojo;

import java.util.Date;

/**
 * A user of the app as the SDK registers it. userId is the app's own id of the user.
 */
public class User {

    /**
     * The only field fixed at construction. The constructor does not check it for null.
     */
    private final String userId;
    private String firstName;
    private String lastName;
    private String country;
    private String city;
    private String email;
    private String company;
    private String profession;
    private String phoneNumber;
    /**
     * The setter keeps the caller's Date object rather than a copy, so later changes to that
     * object show here.
     */
    private Date birthDate;
    /**
     * Starts as None, so a user whose gender was never set is sent as "None". After
     * setGender(null), registerUser sends null instead.
     */
    private Gender gender = Gender.None;

    public User(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
