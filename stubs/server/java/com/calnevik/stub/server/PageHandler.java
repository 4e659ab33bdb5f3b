package com.calnevik.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stands in for the web pages the app shows in its WebViews (registration, e-badge, profile
 * update): each shows the parameters it was given.
 */
final class PageHandler implements HttpHandler {

    static final String PATH = "/pages/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> q = Http.query(exchange);
        // the registration and e-badge pages get "Dil=tr|en", the profile page "lng=en" when not Turkish
        String language = q.containsKey("Dil") ? q.get("Dil") : q.containsKey("lng") ? q.get("lng") : "tr";
        boolean turkish = language.equalsIgnoreCase("tr");
        String title;
        switch (page) {
            case "register": title = turkish ? "Kayıt" : "Registration"; break;
            case "ebadge": title = turkish ? "E-Yaka Kartı" : "E-Badge"; break;
            case "profile": title = turkish ? "Profil Güncelleme" : "Update Profile"; break;
            default:
                Http.sendText(exchange, 404, "Not found: " + page);
                return;
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>").append(title).append("</title></head>\n<body>\n");
        html.append("<h1>").append(title).append("</h1>\n<table>\n");
        for (Map.Entry<String, String> param : q.entrySet()) {
            html.append("<tr><th>").append(Http.html(param.getKey())).append("</th><td>")
                    .append(Http.html(param.getValue())).append("</td></tr>\n");
        }
        html.append("</table>\n</body></html>\n");
        Http.send(exchange, 200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
