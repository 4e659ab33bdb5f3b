package com.calnevik.stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stands in for LinkedIn's sign-in token and REST v1 profile API, for the one member of the data:
 * /linkedin/oauth/token gives the member's access token, /linkedin/v1/people/~... the member's
 * profile to a request carrying "Authorization: Bearer <that token>".
 */
final class LinkedInHandler implements HttpHandler {

    static final String PATH = "/linkedin/";

    private final DataStore store;

    LinkedInHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        String token = DataStore.str(store.linkedin, "accessToken");
        if (path.equals("oauth/token")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", token);
            answer.addProperty("expires_in", store.linkedin.get("expiresIn").getAsLong());
            Http.sendJson(exchange, 200, LocalServer.GSON.toJson(answer));
        } else if (path.startsWith("v1/people/~")) {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (!("Bearer " + token).equals(authorization)) {
                JsonObject error = new JsonObject();
                error.addProperty("errorCode", 0);
                error.addProperty("message", "Invalid access token.");
                error.addProperty("status", 401);
                Http.sendJson(exchange, 401, LocalServer.GSON.toJson(error));
                return;
            }
            Http.sendJson(exchange, 200, LocalServer.GSON.toJson(store.linkedin.getAsJsonObject("member")));
        } else {
            Http.sendText(exchange, 404, "Not found: " + path);
        }
    }
}
