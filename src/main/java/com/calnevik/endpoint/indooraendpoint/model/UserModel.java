package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * A user registered with the Calnevik SDK. appUserId is the app's own id of the user;
 * the server sets userId.
 */
public final class UserModel extends GenericJson {

  @Key
  private String appUserId;

  @Key
  private DateTime birthDate;

  @Key
  private String city;

  @Key
  private String company;

  @Key
  private String country;

  @Key
  private String email;

  @Key
  private String firstName;

  @Key
  private String gender;

  @Key
  private String lastName;

  @Key
  private String phoneNumber;

  @Key
  private String profession;

  @Key @JsonString
  private Long userId;

  @Override
  public UserModel clone() {
    return (UserModel) super.clone();
  }

  @Override
  public UserModel set(String fieldName, Object value) {
    return (UserModel) super.set(fieldName, value);
  }

  /**
   * @param appUserId appUserId or {@code null} for none
   */
  public UserModel setAppUserId(String appUserId) {
    this.appUserId = appUserId;
    return this;
  }

  /**
   * @param birthDate birthDate or {@code null} for none
   */
  public UserModel setBirthDate(DateTime birthDate) {
    this.birthDate = birthDate;
    return this;
  }

  /**
   * @param city city or {@code null} for none
   */
  public UserModel setCity(String city) {
    this.city = city;
    return this;
  }

  /**
   * @param company company or {@code null} for none
   */
  public UserModel setCompany(String company) {
    this.company = company;
    return this;
  }

  /**
   * @param country country or {@code null} for none
   */
  public UserModel setCountry(String country) {
    this.country = country;
    return this;
  }

  /**
   * @param email email or {@code null} for none
   */
  public UserModel setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @param firstName firstName or {@code null} for none
   */
  public UserModel setFirstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

  /**
   * @param gender gender or {@code null} for none
   */
  public UserModel setGender(String gender) {
    this.gender = gender;
    return this;
  }

  /**
   * @param lastName lastName or {@code null} for none
   */
  public UserModel setLastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

  /**
   * @param phoneNumber phoneNumber or {@code null} for none
   */
  public UserModel setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  /**
   * @param profession profession or {@code null} for none
   */
  public UserModel setProfession(String profession) {
    this.profession = profession;
    return this;
  }

}
