package com.calnevik.endpoint.indooraendpoint;

import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.endpoint.indooraendpoint.model.Fair;
import com.calnevik.endpoint.indooraendpoint.model.FairAppInitResponse;
import com.calnevik.endpoint.indooraendpoint.model.PositioningStatistics;
import com.calnevik.endpoint.indooraendpoint.model.RegisterResponse;
import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.endpoint.indooraendpoint.model.UserModel;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

/**
 * Client of the indooraendpoint Cloud Endpoints API (version v1). Each call returns a request;
 * execute() sends it and parses the JSON answer into the model class.
 */
public class Indooraendpoint extends AbstractGoogleJsonClient {

  /**
   * The builder starts from this root URL; CloudEndpointUtils.updateBuilder sets it again.
   */
  public static final String DEFAULT_ROOT_URL = CloudEndpointUtils.ROOT_URL;

  public static final String DEFAULT_SERVICE_PATH = "indooraendpoint/v1/";

  Indooraendpoint(IndooraendpointBuilder builder) {
    super(builder);
  }

  /**
   * Registers this device for the app named by appKey and appId. Every parameter is sent as a
   * query parameter of POST registerDevice; the server answers MissingParameter when deviceId,
   * appKey, appId or platform is absent or empty.
   */
  public RegisterDevice registerDevice(String deviceId, String appKey, String sdkVersion, String board,
      String device, String hardware, String baseOs, String manufacturer, String deviceModel,
      String platform, String product, String appId, String serial, String operatingSystem,
      String operator) throws java.io.IOException {
    RegisterDevice result = new RegisterDevice(deviceId, appKey, sdkVersion, board, device, hardware,
        baseOs, manufacturer, deviceModel, platform, product, appId, serial, operatingSystem, operator);
    initialize(result);
    return result;
  }

  public class RegisterDevice extends IndooraendpointRequest<RegisterResponse> {

    private static final String REST_PATH = "registerDevice";

    protected RegisterDevice(String deviceId, String appKey, String sdkVersion, String board,
        String device, String hardware, String baseOs, String manufacturer, String deviceModel,
        String platform, String product, String appId, String serial, String operatingSystem,
        String operator) {
      super(Indooraendpoint.this, "POST", REST_PATH, null, RegisterResponse.class);
      this.deviceId = deviceId;
      this.appKey = appKey;
      this.sdkVersion = sdkVersion;
      this.board = board;
      this.device = device;
      this.hardware = hardware;
      this.baseOs = baseOs;
      this.manufacturer = manufacturer;
      this.deviceModel = deviceModel;
      this.platform = platform;
      this.product = product;
      this.appId = appId;
      this.serial = serial;
      this.operatingSystem = operatingSystem;
      this.operator = operator;
    }

    @Key
    private String deviceId;

    @Key
    private String appKey;

    @Key
    private String sdkVersion;

    @Key
    private String board;

    @Key
    private String device;

    @Key
    private String hardware;

    @Key
    private String baseOs;

    @Key
    private String manufacturer;

    @Key
    private String deviceModel;

    @Key
    private String platform;

    @Key
    private String product;

    @Key
    private String appId;

    @Key
    private String serial;

    @Key
    private String operatingSystem;

    @Key
    private String operator;

    @Key
    private String userId;

    @Key
    private String language;

    /**
     * @param userId the app's id of the user on this device, or {@code null} for none
     */
    public RegisterDevice setUserId(String userId) {
      this.userId = userId;
      return this;
    }

    /**
     * @param language the device's language code, or {@code null} for none
     */
    public RegisterDevice setLanguage(String language) {
      this.language = language;
      return this;
    }

    @Override
    public RegisterDevice set(String parameterName, Object value) {
      return (RegisterDevice) super.set(parameterName, value);
    }
  }

  /**
   * Registers a user with the SDK: POST registerUser with the UserModel as the body. The caller
   * adds the secure key as the query parameter "sk" through set("sk", key).
   */
  public RegisterUser registerUser(UserModel content) throws java.io.IOException {
    RegisterUser result = new RegisterUser(content);
    initialize(result);
    return result;
  }

  public class RegisterUser extends IndooraendpointRequest<UserModel> {

    private static final String REST_PATH = "registerUser";

    protected RegisterUser(UserModel content) {
      super(Indooraendpoint.this, "POST", REST_PATH, content, UserModel.class);
    }

    @Override
    public RegisterUser set(String parameterName, Object value) {
      return (RegisterUser) super.set(parameterName, value);
    }
  }

  /**
   * Fetches the fair app's settings and the short info of every fair: GET fairAppInit?language=..
   */
  public GetFairAppInitResponse getFairAppInitResponse(String language) throws java.io.IOException {
    GetFairAppInitResponse result = new GetFairAppInitResponse(language);
    initialize(result);
    return result;
  }

  public class GetFairAppInitResponse extends IndooraendpointRequest<FairAppInitResponse> {

    private static final String REST_PATH = "fairAppInit";

    protected GetFairAppInitResponse(String language) {
      super(Indooraendpoint.this, "GET", REST_PATH, null, FairAppInitResponse.class);
      this.language = language;
    }

    @Key
    private String language;

    @Override
    public GetFairAppInitResponse set(String parameterName, Object value) {
      return (GetFairAppInitResponse) super.set(parameterName, value);
    }
  }

  /**
   * Fetches one fair in full: GET fair/{fairId}. An unknown id fails with HTTP 404.
   */
  public GetFair getFair(Long fairId) throws java.io.IOException {
    GetFair result = new GetFair(fairId);
    initialize(result);
    return result;
  }

  public class GetFair extends IndooraendpointRequest<Fair> {

    private static final String REST_PATH = "fair/{fairId}";

    protected GetFair(Long fairId) {
      super(Indooraendpoint.this, "GET", REST_PATH, null, Fair.class);
      this.fairId = Preconditions.checkNotNull(fairId, "Required parameter fairId must be specified.");
    }

    @Key
    private Long fairId;

    @Override
    public GetFair set(String parameterName, Object value) {
      return (GetFair) super.set(parameterName, value);
    }
  }

  /**
   * Inserts a fair app user: POST user with the User as the body. The answer is the same user with
   * userId set.
   */
  public InsertUser insertUser(User content) throws java.io.IOException {
    InsertUser result = new InsertUser(content);
    initialize(result);
    return result;
  }

  public class InsertUser extends IndooraendpointRequest<User> {

    private static final String REST_PATH = "user";

    protected InsertUser(User content) {
      super(Indooraendpoint.this, "POST", REST_PATH, content, User.class);
    }

    @Override
    public InsertUser set(String parameterName, Object value) {
      return (InsertUser) super.set(parameterName, value);
    }
  }

  /**
   * Fetches the step detection parameters of a venue: GET positioningStatistics/{venueId}. An
   * unknown venue fails with HTTP 404.
   */
  public GetPositioningStatistics getPositioningStatistics(Long venueId) throws java.io.IOException {
    GetPositioningStatistics result = new GetPositioningStatistics(venueId);
    initialize(result);
    return result;
  }

  public class GetPositioningStatistics extends IndooraendpointRequest<PositioningStatistics> {

    private static final String REST_PATH = "positioningStatistics/{venueId}";

    protected GetPositioningStatistics(Long venueId) {
      super(Indooraendpoint.this, "GET", REST_PATH, null, PositioningStatistics.class);
      this.venueId = Preconditions.checkNotNull(venueId, "Required parameter venueId must be specified.");
    }

    @Key
    private Long venueId;

    @Override
    public GetPositioningStatistics set(String parameterName, Object value) {
      return (GetPositioningStatistics) super.set(parameterName, value);
    }
  }

  /**
   * Base of every request of this API.
   */
  public abstract static class IndooraendpointRequest<T> extends AbstractGoogleJsonClientRequest<T> {

    public IndooraendpointRequest(Indooraendpoint client, String method, String uriTemplate,
        Object content, Class<T> responseClass) {
      super(client, method, uriTemplate, content, responseClass);
    }

    @Override
    public IndooraendpointRequest<T> set(String parameterName, Object value) {
      return (IndooraendpointRequest<T>) super.set(parameterName, value);
    }
  }

  /**
   * Builder of the client, created with the transport, JSON factory and request initializer the
   * tasks choose.
   */
  public static final class IndooraendpointBuilder extends AbstractGoogleJsonClient.Builder {

    public IndooraendpointBuilder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH, httpRequestInitializer, false);
    }

    @Override
    public Indooraendpoint build() {
      return new Indooraendpoint(this);
    }
  }
}
