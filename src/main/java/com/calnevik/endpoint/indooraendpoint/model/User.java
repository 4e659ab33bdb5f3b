package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * JSON model of a fair app user. The server sets userId when the user is inserted.
 */
public final class User extends GenericJson {

  @Key
  private String city;

  @Key
  private String company;

  @Key
  private Integer connectionNumber;

  @Key
  private String country;

  @Key
  private String email;

  @Key
  private String firstName;

  @Key
  private String hallName;

  @Key
  private String lastName;

  @Key
  private String linkedinUserId;

  @Key
  private String phoneNumber;

  @Key
  private String profession;

  @Key
  private String profilePicUrl;

  @Key
  private String summary;

  @Key
  private String tuyapUserId;

  @Key @JsonString
  private Long userId;

  @Key
  private String userType;

  @Override
  public User clone() {
    return (User) super.clone();
  }

  @Override
  public User set(String fieldName, Object value) {
    return (User) super.set(fieldName, value);
  }

  /**
   * @param city city or {@code null} for none
   */
  public User setCity(String city) {
    this.city = city;
    return this;
  }

  /**
   * @return the company
   */
  public String getCompany() {
    return company;
  }

  /**
   * @param company company or {@code null} for none
   */
  public User setCompany(String company) {
    this.company = company;
    return this;
  }

  /**
   * @param connectionNumber connectionNumber or {@code null} for none
   */
  public User setConnectionNumber(Integer connectionNumber) {
    this.connectionNumber = connectionNumber;
    return this;
  }

  /**
   * @param country country or {@code null} for none
   */
  public User setCountry(String country) {
    this.country = country;
    return this;
  }

  /**
   * @return the email
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public User setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return the firstName
   */
  public String getFirstName() {
    return firstName;
  }

  /**
   * @param firstName firstName or {@code null} for none
   */
  public User setFirstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

  /**
   * @param hallName hallName or {@code null} for none
   */
  public User setHallName(String hallName) {
    this.hallName = hallName;
    return this;
  }

  /**
   * @return the lastName
   */
  public String getLastName() {
    return lastName;
  }

  /**
   * @param lastName lastName or {@code null} for none
   */
  public User setLastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

  /**
   * @param linkedinUserId linkedinUserId or {@code null} for none
   */
  public User setLinkedinUserId(String linkedinUserId) {
    this.linkedinUserId = linkedinUserId;
    return this;
  }

  /**
   * @return the phoneNumber
   */
  public String getPhoneNumber() {
    return phoneNumber;
  }

  /**
   * @param phoneNumber phoneNumber or {@code null} for none
   */
  public User setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  /**
   * @return the profession
   */
  public String getProfession() {
    return profession;
  }

  /**
   * @param profession profession or {@code null} for none
   */
  public User setProfession(String profession) {
    this.profession = profession;
    return this;
  }

  /**
   * @return the profilePicUrl
   */
  public String getProfilePicUrl() {
    return profilePicUrl;
  }

  /**
   * @param profilePicUrl profilePicUrl or {@code null} for none
   */
  public User setProfilePicUrl(String profilePicUrl) {
    this.profilePicUrl = profilePicUrl;
    return this;
  }

  /**
   * @param summary summary or {@code null} for none
   */
  public User setSummary(String summary) {
    this.summary = summary;
    return this;
  }

  /**
   * @return the tuyapUserId
   */
  public String getTuyapUserId() {
    return tuyapUserId;
  }

  /**
   * @param tuyapUserId tuyapUserId or {@code null} for none
   */
  public User setTuyapUserId(String tuyapUserId) {
    this.tuyapUserId = tuyapUserId;
    return this;
  }

  /**
   * @return the userId
   */
  public Long getUserId() {
    return userId;
  }

  /**
   * @param userType userType or {@code null} for none
   */
  public User setUserType(String userType) {
    this.userType = userType;
    return this;
  }

}
