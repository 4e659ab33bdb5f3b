package com.calnevik.tuyap.model;

/**
 * The LinkedIn profile, parsed with Gson from the profile JSON. The JSON's "pictureUrls" is an
 * object, so it is not mapped here; the caller reads its first value and sets pictureUrl.
 */
public class LinkedInProfileData {

    private String id;
    private String firstName;
    private String lastName;
    private String headline;
    private String emailAddress;
    private Integer numConnections;
    private String pictureUrl;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getHeadline() {
        return headline;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public Integer getNumConnections() {
        return numConnections;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
