/*
 * Routes each request under PATH by its remainder and HTTP method to DataStore lookups or local
 * builders, holding the store's lock while it reads or changes it. A result is sent as 200 JSON.
 * Otherwise it sends a Google-style error body: 400 for an unmatched POST whose body is not a JSON
 * object, 404 for an unknown route or a null result, and 500 for any exception.
 */
package com.calnevik.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

/**
 * Stands in for the Cloud Endpoints API "indooraendpoint" v1 that the SDK's Indooraendpoint client
 * calls. JSON keys are the model field names; Longs travel as quoted strings, dates as RFC 3339.
 */
final class EndpointApiHandler implements HttpHandler {

    static final String PATH = "/_ah/api/indooraendpoint/v1/";

    /** the fair keys the app-init response carries (the short info) */
    private static final String[] SHORT_INFO_KEYS = {"fairId", "tuyapFairId", "venueId", "nameEn", "nameTr",
            "shortNameEn", "shortNameTr", "city", "bannerUrl", "bgImageUrl", "staticMapUrl", "logoUrl",
            "startDate", "endDate", "modifiedDate", "theme"};

    private static final String[] REQUIRED_DEVICE_PARAMS = {"deviceId", "appKey", "appId", "platform"};

    private final DataStore store;

    EndpointApiHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().substring(PATH.length());
            Map<String, String> query = Http.query(exchange);
            boolean post = method.equals("POST");
            JsonObject body = post ? bodyObject(exchange) : null;

            JsonElement answer;
            synchronized (store) {
                if (path.equals("registerDevice") && post) {
                    answer = registerDevice(query);
                } else if (path.equals("registerUser") && post && body != null) {
                    answer = store.registerSdkUser(body);
                } else if (path.equals("fairAppInit") && method.equals("GET")) {
                    answer = fairAppInit();
                } else if (path.startsWith("fair/") && method.equals("GET")) {
                    answer = store.fair(path.substring("fair/".length()));
                } else if (path.equals("user") && post && body != null) {
                    answer = store.insertUser(body);
                } else if (path.startsWith("positioningStatistics/") && method.equals("GET")) {
                    answer = store.venueStatistics.get(path.substring("positioningStatistics/".length()));
                } else if (post && body == null) {
                    error(exchange, 400, "badRequest", "A JSON object body is required.");
                    return;
                } else {
                    answer = null;
                }
            }
            if (answer == null) {
                error(exchange, 404, "notFound", "Not found: " + method + " " + path);
            } else {
                Http.sendJson(exchange, 200, LocalServer.GSON.toJson(answer));
            }
        } catch (Exception e) {
            error(exchange, 500, "backendError", String.valueOf(e));
        }
    }

    private static JsonObject bodyObject(HttpExchange exchange) throws IOException {
        String text = Http.body(exchange);
        // An empty or blank body counts as an empty object, so it gets past the 400 check.
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** RegisterResponse: Success with the stored device, MissingParameter or InvalidAppKey. */
    private JsonObject registerDevice(Map<String, String> query) {
        JsonObject response = new JsonObject();
        for (String name : REQUIRED_DEVICE_PARAMS) {
            if (Http.given(query, name) == null) {
                response.addProperty("resultCode", "MissingParameter");
                return response;
            }
        }
        if (!store.knownApp(Http.given(query, "appKey"), Http.given(query, "appId"))) {
            response.addProperty("resultCode", "InvalidAppKey");
            return response;
        }
        String deviceId = Http.given(query, "deviceId");
        JsonObject device = store.devices.get(deviceId);
        // Registering again keeps the first registeredAt but replaces every other stored field
        // with the new query; a first registration stamps the current UTC time.
        String registeredAt = device == null ? Http.rfc3339(new Date()) : DataStore.str(device, "registeredAt");
        device = new JsonObject();
        for (Map.Entry<String, String> param : query.entrySet()) {
            device.addProperty(param.getKey(), param.getValue());
        }
        device.addProperty("registeredAt", registeredAt);
        store.devices.put(deviceId, device);

        response.addProperty("resultCode", "Success");
        response.addProperty("deviceId", deviceId);
        response.addProperty("registeredAt", registeredAt);
        return response;
    }

    /** FairAppInitResponse: the app settings (URL templates pointing at this server) and the fairs' short info. */
    private JsonObject fairAppInit() {
        String base = store.base;
        JsonObject settings = new JsonObject();
        settings.addProperty("loginUrl", base + "ws/login?Email=@Email&Password=@Password&PassCode=@PassCode");
        settings.addProperty("barcodeNumberLoginUrl", base + "ws/login/barcode?Barcode=@BarcodeNumber");
        settings.addProperty("tagNumberLoginUrl", base + "ws/login/tag?TagNumber=@TagNumber&LastName=@LastName");
        settings.addProperty("registrationUrl", base + "pages/register");
        settings.addProperty("ebadgeUrl", base + "pages/ebadge?v=1");
        settings.addProperty("forgotPasswordUrl", base + "ws/forgotpassword?Eposta=@Eposta&Token=@MailToken");
        settings.addProperty("updateProfileUrl", base + "pages/profile?TuyapUserId=@TuyapUserId&Token=@UserToken");
        settings.addProperty("currentVersion", DataStore.str(store.settings, "currentVersion"));
        settings.addProperty("enforceVersion", store.settings.get("enforceVersion").getAsBoolean());

        JsonArray fairs = new JsonArray();
        for (JsonObject fair : store.fairs) {
            JsonObject shortInfo = new JsonObject();
            for (String key : SHORT_INFO_KEYS) {
                if (fair.has(key)) {
                    shortInfo.add(key, fair.get(key));
                }
            }
            fairs.add(shortInfo);
        }
        JsonObject response = new JsonObject();
        response.add("fairAppSettings", settings);
        response.add("fairs", fairs);
        return response;
    }

    /** The error body the Google API client reads into GoogleJsonResponseException. */
    private static void error(HttpExchange exchange, int code, String reason, String message) throws IOException {
        JsonObject detail = new JsonObject();
        detail.addProperty("domain", "global");
        detail.addProperty("reason", reason);
        detail.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.add("errors", errors);
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        Http.sendJson(exchange, code, LocalServer.GSON.toJson(body));
    }
}
