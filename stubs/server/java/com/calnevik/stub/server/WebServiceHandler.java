package com.calnevik.stub.server;

import com.calnevik.stub.server.DataStore.BusinessCard;
import com.calnevik.stub.server.DataStore.Favorite;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import static com.calnevik.stub.server.DataStore.str;

/**
 * Stands in for the Tüyap web services behind the app's URL templates (login, forgot password,
 * e-badges, suggestions, business cards, favourites). All GET; a failure answers "[]" or the
 * "Register not found." body with HTTP 200, as those services do.
 */
final class WebServiceHandler implements HttpHandler {

    static final String PATH = "/ws/";

    static final String EMPTY = "[]";
    static final String NOT_FOUND = "{\"status\":\"32\",\"message\":\"Register not found.\"}";

    private static final String[] FAVORITE_TYPES = {"Exhibitor", "Product", "ProductCategory", "Event"};

    private final DataStore store;

    WebServiceHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> q = Http.query(exchange);
        // business cards and e-badges are answered in ISO-8859-9, the rest in UTF-8
        Charset charset = path.startsWith("businesscards") || path.equals("ebadges") ? Http.ISO_8859_9 : StandardCharsets.UTF_8;
        String answer;
        try {
            answer = answer(path, q);
        } catch (RuntimeException e) {
            Http.sendText(exchange, 500, String.valueOf(e));
            return;
        }
        if (answer == null) {
            Http.sendText(exchange, 404, "Not found: " + path);
        } else {
            Http.sendJson(exchange, 200, answer, charset);
        }
    }

    private String answer(String path, Map<String, String> q) {
        synchronized (store) {
            switch (path) {
                case "login": return login(q);
                case "login/barcode": return loginBarcode(q);
                case "login/tag": return loginTag(q);
                case "forgotpassword": return forgotPassword(q);
                case "ebadges": return ebadges(q);
                case "suggestions": return suggestions(q);
                case "businesscards": return cards(q, true);
                case "businesscards/all": return cards(q, false);
                case "businesscards/add": return addCard(q);
                case "businesscards/addQr": return addQrCard(q);
                case "businesscards/update": return updateCard(q);
                case "businesscards/updateNote": return updateNote(q);
                case "favorites": return favorites(q);
                case "favorites/add": return changeFavorite(q, true);
                case "favorites/remove": return changeFavorite(q, false);
                default: return null;
            }
        }
    }

    private static String json(JsonElement e) {
        return LocalServer.GSON.toJson(e);
    }

    private static String one(JsonObject o) {
        JsonArray array = new JsonArray();
        array.add(o);
        return json(array);
    }

    private static String status(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("message", message);
        return json(o);
    }

    /** Whether @Eposta is the user's e-mail and, when asked, @Token (@MailToken) its token. */
    private static boolean mailMatches(JsonObject user, Map<String, String> q, boolean withToken) {
        String email = Http.given(q, "Eposta");
        if (email == null || !email.equalsIgnoreCase(str(user, "email"))) {
            return false;
        }
        return !withToken || Http.token(email).equals(Http.given(q, "Token"));
    }

    // ---- login

    /** By @PassCode when given, else by @Email and @Password. */
    private String login(Map<String, String> q) {
        String passCode = Http.given(q, "PassCode");
        if (passCode != null) {
            JsonObject user = store.userWhere("passcode", passCode);
            return user == null ? NOT_FOUND : one(DataStore.participant(user));
        }
        String email = Http.given(q, "Email");
        String password = q.get("Password");
        if (email == null || password == null) {
            return EMPTY;
        }
        JsonObject user = store.userWhere("email", email);
        if (user == null) {
            return NOT_FOUND;
        }
        return password.equals(str(user, "password")) ? one(DataStore.participant(user)) : EMPTY;
    }

    private String loginBarcode(Map<String, String> q) {
        String barcode = Http.given(q, "Barcode");
        if (barcode == null || barcode.length() != 12) {
            return EMPTY;
        }
        JsonObject user = store.userWhere("barcode", barcode);
        return user == null ? NOT_FOUND : one(DataStore.participant(user));
    }

    private String loginTag(Map<String, String> q) {
        JsonObject user = store.userWhere("tagNumber", Http.given(q, "TagNumber"));
        if (user == null) {
            return NOT_FOUND;
        }
        String lastName = Http.given(q, "LastName");
        if (lastName == null || !lastName.toLowerCase(DataStore.TR).equals(str(user, "lastName").toLowerCase(DataStore.TR))) {
            return EMPTY;
        }
        return one(DataStore.participant(user));
    }

    private String forgotPassword(Map<String, String> q) {
        JsonObject user = store.userWhere("email", Http.given(q, "Eposta"));
        if (user == null) {
            return NOT_FOUND;
        }
        if (!mailMatches(user, q, true)) {
            return EMPTY;
        }
        boolean english = "en".equalsIgnoreCase(Http.given(q, "lng"));
        return status(english ? "A link to reset your password has been sent to " + str(user, "email") + "."
                : "Şifre yenileme bağlantısı " + str(user, "email") + " adresine gönderildi.");
    }

    // ---- e-badges and suggestions

    private String ebadges(Map<String, String> q) {
        JsonObject user = store.userByShortId(Http.given(q, "MyTuyapId"));
        if (user == null) {
            return NOT_FOUND;
        }
        JsonArray badges = new JsonArray();
        for (JsonElement e : DataStore.array(user, "ebadges")) {
            JsonObject fair = store.fairByTuyapId(e.getAsString());
            if (fair != null) {
                JsonObject badge = new JsonObject();
                badge.addProperty("FuarId", Long.parseLong(str(fair, "tuyapFairId")));
                badge.addProperty("FuarAdi", str(fair, "nameTr"));
                badge.addProperty("Eposta", str(user, "email"));
                badges.add(badge);
            }
        }
        return badges.size() == 0 ? EMPTY : json(badges);
    }

    /**
     * Exhibitors the user has not marked yet that share a top-level product category with the
     * exhibitors and product categories the user has marked as favourites, per fair.
     */
    private String suggestions(Map<String, String> q) {
        String shortId = Http.given(q, "MyTuyapId");
        JsonObject user = store.userByShortId(shortId);
        if (user == null) {
            return NOT_FOUND;
        }
        String owner = str(user, "tuyapUserId");
        JsonArray suggestions = new JsonArray();
        for (JsonObject fair : store.fairs) {
            String fairId = str(fair, "tuyapFairId");
            Map<String, String> rootById = DataStore.rootCategories(fair, "productCategoryId");
            Map<String, String> rootByTuyapId = DataStore.rootCategories(fair, "tuyapProductCategoryId");
            Set<String> favoriteExhibitors = new HashSet<>();
            Set<String> interests = new HashSet<>();
            for (Favorite f : store.favorites) {
                if (f.owner.equals(owner) && f.fairId.equals(fairId)) {
                    if (f.type.equals("Exhibitor")) {
                        favoriteExhibitors.add(f.itemId);
                    } else if (f.type.equals("ProductCategory") && rootByTuyapId.containsKey(f.itemId)) {
                        interests.add(rootByTuyapId.get(f.itemId));
                    }
                }
            }
            for (JsonElement e : DataStore.array(fair, "exhibitors")) {
                if (favoriteExhibitors.contains(str(e.getAsJsonObject(), "tuyapExhibitorId"))) {
                    interests.addAll(categoryRoots(e.getAsJsonObject(), rootById));
                }
            }
            for (JsonElement e : DataStore.array(fair, "exhibitors")) {
                JsonObject exhibitor = e.getAsJsonObject();
                String id = str(exhibitor, "tuyapExhibitorId");
                Set<String> roots = categoryRoots(exhibitor, rootById);
                roots.retainAll(interests);
                if (!favoriteExhibitors.contains(id) && !roots.isEmpty()) {
                    JsonObject suggestion = new JsonObject();
                    suggestion.addProperty("FuarId", Long.parseLong(fairId));
                    suggestion.addProperty("FirmaId", Long.parseLong(id));
                    suggestion.addProperty("MyTuyapId", shortId);
                    suggestions.add(suggestion);
                }
            }
        }
        return suggestions.size() == 0 ? EMPTY : json(suggestions);
    }

    private static Set<String> categoryRoots(JsonObject exhibitor, Map<String, String> rootById) {
        Set<String> roots = new HashSet<>();
        for (JsonElement e : DataStore.array(exhibitor, "exhibitorProductCategories")) {
            String root = rootById.get(str(e.getAsJsonObject(), "productCategoryId"));
            if (root != null) {
                roots.add(root);
            }
        }
        return roots;
    }

    // ---- business cards

    /** The user's cards of the fair @FairId (mail and token checked), or all the user's cards. */
    private String cards(Map<String, String> q, boolean ofFair) {
        JsonObject user = store.userByShortId(Http.given(q, "UserId"));
        if (user == null) {
            return NOT_FOUND;
        }
        if (ofFair && !mailMatches(user, q, true)) {
            return EMPTY;
        }
        String fairId = Http.given(q, "FairId");
        JsonArray cards = new JsonArray();
        for (BusinessCard card : store.cards) {
            if (card.owner.equals(str(user, "tuyapUserId")) && (!ofFair || card.fairId.equals(fairId))) {
                cards.add(card.toJson());
            }
        }
        return cards.size() == 0 ? EMPTY : json(cards);
    }

    private String addCard(Map<String, String> q) {
        JsonObject user = store.userByShortId(Http.given(q, "UserId"));
        if (user == null) {
            return NOT_FOUND;
        }
        String fairId = Http.given(q, "FairId");
        if (!mailMatches(user, q, false) || fairId == null || store.fairByTuyapId(fairId) == null) {
            return EMPTY;
        }
        BusinessCard card = new BusinessCard();
        card.owner = str(user, "tuyapUserId");
        card.fairId = fairId;
        card.type = BusinessCard.MANUAL;
        setManualFields(card, q);
        if (card.firstName == null && card.lastName == null && card.email == null) {
            return EMPTY;
        }
        return one(store.addCard(card).toJson());
    }

    /** @Barcode is the full tuyap id another user's QR code holds; the card takes that user's data. */
    private String addQrCard(Map<String, String> q) {
        JsonObject user = store.userByShortId(Http.given(q, "UserId"));
        JsonObject person = store.user(Http.given(q, "Barcode"));
        if (user == null || person == null) {
            return NOT_FOUND;
        }
        String owner = str(user, "tuyapUserId");
        String fairId = Http.given(q, "FairId");
        if (person == user || fairId == null || store.fairByTuyapId(fairId) == null) {
            return EMPTY;
        }
        for (BusinessCard card : store.cards) {
            if (card.owner.equals(owner) && card.fairId.equals(fairId) && str(person, "tuyapUserId").equals(card.person)) {
                return one(card.toJson());
            }
        }
        BusinessCard card = BusinessCard.fromUser(person);
        card.owner = owner;
        card.fairId = fairId;
        card.note = "";
        return one(store.addCard(card).toJson());
    }

    /** A typed-in card of the user's: the fields given (an empty one clears the field). */
    private String updateCard(Map<String, String> q) {
        BusinessCard card = store.card(Http.given(q, "Id"));
        if (card == null || !card.type.equals(BusinessCard.MANUAL) || !mailMatches(store.user(card.owner), q, true)) {
            return EMPTY;
        }
        setManualFields(card, q);
        return one(card.toJson());
    }

    private String updateNote(Map<String, String> q) {
        BusinessCard card = store.card(Http.given(q, "Id"));
        if (card == null) {
            return EMPTY;
        }
        if (q.containsKey("Note")) {
            card.note = q.get("Note");
        }
        return one(card.toJson());
    }

    private static void setManualFields(BusinessCard card, Map<String, String> q) {
        if (q.containsKey("FirstName")) card.firstName = q.get("FirstName");
        if (q.containsKey("LastName")) card.lastName = q.get("LastName");
        if (q.containsKey("Email")) card.email = q.get("Email");
        if (q.containsKey("JobTitle")) card.jobTitle = q.get("JobTitle");
        if (q.containsKey("Company")) card.company = q.get("Company");
        if (q.containsKey("PhoneNumber")) card.phone = q.get("PhoneNumber");
        if (q.containsKey("Note")) card.note = q.get("Note");
        if (card.firstName != null && card.firstName.isEmpty()) card.firstName = null;
        if (card.lastName != null && card.lastName.isEmpty()) card.lastName = null;
        if (card.email != null && card.email.isEmpty()) card.email = null;
    }

    // ---- favourites

    private String favorites(Map<String, String> q) {
        JsonObject user = store.userByShortId(Http.given(q, "UserId"));
        if (user == null) {
            return NOT_FOUND;
        }
        if (!mailMatches(user, q, true)) {
            return EMPTY;
        }
        String fairId = Http.given(q, "FairId");
        JsonArray list = new JsonArray();
        for (Favorite f : store.favorites) {
            if (f.owner.equals(str(user, "tuyapUserId")) && f.fairId.equals(fairId)) {
                list.add(f.toJson());
            }
        }
        return list.size() == 0 ? EMPTY : json(list);
    }

    /** Adds or removes an item of the fair (its tuyap id) as the user's favourite; both idempotent. */
    private String changeFavorite(Map<String, String> q, boolean add) {
        JsonObject user = store.userByShortId(Http.given(q, "UserId"));
        if (user == null) {
            return NOT_FOUND;
        }
        String fairId = Http.given(q, "FairId");
        String type = Http.given(q, "FavType");
        String itemId = Http.given(q, "FavItemId");
        JsonObject fair = fairId == null ? null : store.fairByTuyapId(fairId);
        if (!mailMatches(user, q, true) || fair == null || !isFavoriteType(type) || itemId == null
                || !DataStore.hasItem(fair, type, itemId)) {
            return EMPTY;
        }
        String owner = str(user, "tuyapUserId");
        boolean present = false;
        for (Iterator<Favorite> it = store.favorites.iterator(); it.hasNext(); ) {
            if (it.next().is(owner, fairId, type, itemId)) {
                present = true;
                if (!add) {
                    it.remove();
                }
            }
        }
        if (add && !present) {
            store.favorites.add(new Favorite(owner, fairId, type, itemId));
        }
        return status(add ? "Favourite added." : "Favourite removed.");
    }

    private static boolean isFavoriteType(String type) {
        for (String t : FAVORITE_TYPES) {
            if (t.equals(type)) {
                return true;
            }
        }
        return false;
    }
}
