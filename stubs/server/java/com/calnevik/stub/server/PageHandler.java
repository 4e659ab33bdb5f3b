package com.calnevik.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static com.calnevik.stub.server.DataStore.str;

/**
 * Stands in for the web pages the app shows in its WebViews, in plain HTML: the e-badge of a user
 * for a fair; the profile form (token checked), which saves the user's fields; the registration
 * form, which creates a user who can then log in. Forms post back to the page's own URL.
 */
final class PageHandler implements HttpHandler {

    static final String PATH = "/pages/";

    /** the fields of the registration form: user key, Turkish and English label */
    private static final String[][] FIELDS = {{"email", "E-posta", "E-mail"}, {"password", "Şifre", "Password"},
            {"firstName", "Ad", "First name"}, {"lastName", "Soyad", "Last name"}, {"jobTitle", "Unvan", "Job title"},
            {"company", "Firma", "Company"}, {"phone", "Cep telefonu", "Mobile phone"}, {"city", "Şehir", "City"},
            {"country", "Ülke", "Country"}};
    /** the profile form's: those after e-mail and password */
    private static final String[][] PROFILE_FIELDS = Arrays.copyOfRange(FIELDS, 2, FIELDS.length);
    /** the registration page's parameters (LinkedIn and barcode sign-in pass them) and the fields they fill */
    private static final String[][] PREFILL = {{"Email", "email"}, {"FirstName", "firstName"}, {"LastName", "lastName"},
            {"Company", "company"}, {"JobTitle", "jobTitle"}, {"ProfilePic", "avatar"}};

    private final DataStore store;

    PageHandler(DataStore store) {
        this.store = store;
    }

    /** What a page answers: HTML, or a one-line text when title is null. */
    private static final class Answer {
        final int status;
        final String title;
        final String content;

        Answer(int status, String title, String content) {
            this.status = status;
            this.title = title;
            this.content = content;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> q = Http.query(exchange);
        Map<String, String> form = exchange.getRequestMethod().equals("POST") ? Http.form(exchange) : null;
        // the registration and e-badge pages get "Dil=tr|en", the profile page "lng=en" when not Turkish
        String language = q.containsKey("Dil") ? q.get("Dil") : q.containsKey("lng") ? q.get("lng") : "tr";
        boolean tr = language.equalsIgnoreCase("tr");
        String action = exchange.getRequestURI().toString();
        Answer answer;
        synchronized (store) {
            switch (page) {
                case "ebadge": answer = ebadge(q, tr); break;
                case "profile": answer = profile(q, form, action, tr); break;
                case "register": answer = register(q, form, action, tr); break;
                default: answer = new Answer(404, null, "Not found: " + page);
            }
        }
        if (answer.title == null) {
            Http.sendText(exchange, answer.status, answer.content);
            return;
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + answer.title + "</title></head>\n<body>\n<h1>"
                + answer.title + "</h1>\n" + answer.content + "</body></html>\n";
        Http.send(exchange, answer.status, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The badge of the user (@Eposta) for the fair (@Fid, its tuyap id) when the user holds one. */
    private Answer ebadge(Map<String, String> q, boolean tr) {
        JsonObject user = store.userWhere("email", Http.given(q, "Eposta"));
        String fairId = Http.given(q, "Fid");
        JsonObject fair = fairId == null ? null : store.fairByTuyapId(fairId);
        if (user == null || fair == null || !DataStore.array(user, "ebadges").contains(new JsonPrimitive(fairId))) {
            return new Answer(404, null, tr ? "Bu fuar için e-yaka kartınız yok." : "You hold no e-badge for this fair.");
        }
        return new Answer(200, tr ? "E-Yaka Kartı" : "E-Badge", "<h2>" + Http.html(str(fair, tr ? "nameTr" : "nameEn")) + "</h2>\n"
                + paragraph(str(user, "firstName") + " " + str(user, "lastName")) + paragraph(str(user, "company"))
                + paragraph((tr ? "Yaka kartı no: " : "Badge number: ") + str(user, "barcode")));
    }

    /** The form of the user's fields (@TuyapUserId without prefix, @Token its token); a post saves them. */
    private Answer profile(Map<String, String> q, Map<String, String> form, String action, boolean tr) {
        String id = Http.given(q, "TuyapUserId");
        if (id == null || !Http.token(id).equals(Http.given(q, "Token"))) {
            return new Answer(403, null, tr ? "Geçersiz bağlantı." : "Invalid link.");
        }
        JsonObject user = store.userByShortId(id);
        if (user == null) {
            return new Answer(404, null, tr ? "Kullanıcı bulunamadı." : "User not found.");
        }
        String message = form == null ? null : missingNames(form, tr);
        int status = message == null ? 200 : 400;
        if (form != null && message == null) {
            set(user, form, PROFILE_FIELDS);
            store.userChanged(user);
            message = tr ? "Profiliniz kaydedildi." : "Your profile has been saved.";
        }
        Map<String, String> values = new HashMap<>();
        for (String[] field : PROFILE_FIELDS) {
            values.put(field[0], str(user, field[0]));
        }
        return new Answer(status, tr ? "Profil Güncelleme" : "Update Profile", paragraph(message) + form(action, values, PROFILE_FIELDS, tr));
    }

    /** The registration form, filled from the page's parameters; a post creates the user when the e-mail is new. */
    private Answer register(Map<String, String> q, Map<String, String> form, String action, boolean tr) {
        String title = tr ? "Kayıt" : "Registration";
        if (form == null) {
            Map<String, String> values = new HashMap<>();
            for (String[] param : PREFILL) {
                values.put(param[1], q.get(param[0]));
            }
            return new Answer(200, title, form(action, values, FIELDS, tr));
        }
        String email = Http.given(form, "email");
        String message = missingNames(form, tr);
        int status = 400;
        if (email == null || !email.contains("@") || Http.given(form, "password") == null) {
            message = tr ? "Geçerli bir e-posta adresi ve şifre girin." : "Enter a valid e-mail address and a password.";
        } else if (message == null && store.userWhere("email", email) != null) {
            message = tr ? "Bu e-posta adresi zaten kayıtlı." : "This e-mail address is already registered.";
            status = 409;
        }
        if (message != null) {
            return new Answer(status, title, paragraph(message) + form(action, form, FIELDS, tr));
        }
        JsonObject user = new JsonObject();
        set(user, form, FIELDS);
        if (Http.given(form, "avatar") != null) {
            user.addProperty("avatar", Http.given(form, "avatar"));
        }
        store.addUser(user);
        return new Answer(200, title, paragraph((tr ? "Kaydınız tamamlandı; e-posta adresiniz ve şifrenizle giriş yapabilirsiniz. Yaka kartı no: "
                : "You are registered and can log in with your e-mail address and password. Badge number: ") + str(user, "barcode")));
    }

    private static String missingNames(Map<String, String> form, boolean tr) {
        if (Http.given(form, "firstName") == null || Http.given(form, "lastName") == null) {
            return tr ? "Ad ve soyad gerekli." : "First and last name are required.";
        }
        return null;
    }

    /** The fields go from the form into the user: trimmed, the password as typed; a blank one is removed. */
    private static void set(JsonObject user, Map<String, String> form, String[][] fields) {
        for (String[] field : fields) {
            String value = field[0].equals("password") ? form.get("password") : Http.given(form, field[0]);
            if (value == null) {
                user.remove(field[0]);
            } else {
                user.addProperty(field[0], value);
            }
        }
    }

    private static String paragraph(String text) {
        return text == null ? "" : "<p>" + Http.html(text) + "</p>\n";
    }

    /** A form posting back to action, filled with the values (the password never), an avatar kept hidden. */
    private static String form(String action, Map<String, String> values, String[][] fields, boolean tr) {
        StringBuilder html = new StringBuilder("<form action=\"" + Http.html(action) + "\" method=\"post\">\n");
        for (String[] field : fields) {
            String type = field[0].equals("password") ? "password" : field[0].equals("email") ? "email" : "text";
            String value = field[0].equals("password") || values.get(field[0]) == null ? "" : values.get(field[0]);
            html.append("<p><label>").append(tr ? field[1] : field[2]).append(" <input type=\"").append(type).append("\" name=\"")
                    .append(field[0]).append("\" value=\"").append(Http.html(value)).append("\"></label></p>\n");
        }
        if (values.get("avatar") != null) {
            html.append("<input type=\"hidden\" name=\"avatar\" value=\"").append(Http.html(values.get("avatar"))).append("\">\n");
        }
        String button = fields == FIELDS ? (tr ? "Kayıt ol" : "Register") : tr ? "Kaydet" : "Save";
        return html.append("<p><button type=\"submit\">").append(button).append("</button></p>\n</form>\n").toString();
    }
}
