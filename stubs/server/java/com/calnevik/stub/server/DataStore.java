/*
 * Builds the server's whole state once, in the constructor, from classpath JSON resources, and
 * rewrites "{base}" placeholders while each file is parsed. After that, the methods answer lookups
 * and apply changes against these in-memory lists and maps. Each user is held twice: the data
 * record in users and a reshaped endpoint record in endpointUsers. addUser and userChanged keep
 * the two in step, while SDK users live apart in sdkUsers. New data users, endpoint users and SDK
 * users all draw userIds from the one counter lastUserId, and business cards draw ids from
 * lastCardId.
 */
package com.calnevik.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the local server that stands in for the app's back ends. Its data: read from the JSON
 * files of stubs/server/data (resources under /server-data/), with what the app changes (devices,
 * users, business cards, favourites) kept in memory. "{base}" in a data string stands for the
 * server's base URL. Callers synchronize on it.
 */
final class DataStore {

    /**
     * Turkish lower-casing maps 'I' to dotless 'ı', so userWhere follows Turkish rules. For
     * example, "ISTANBUL" lowers to "ıstanbul" and does not match "istanbul", while "İSTANBUL"
     * does.
     */
    static final Locale TR = new Locale("tr", "TR");

    final String base;
    final JsonObject settings;
    final List<JsonObject> fairs = new ArrayList<>();
    /**
     * Data-format user records, first in file order and then in registration order; addUser gives
     * each one a matching endpointUsers entry.
     */
    final List<JsonObject> users = new ArrayList<>();
    /**
     * venueId to that venue's positioningStatistics object, which is null when the venue has none.
     */
    final Map<String, JsonObject> venueStatistics = new HashMap<>();
    final JsonObject linkedin;
    /** the names served under /img/ (every "{base}img/<name>.png" of the data) */
    final Set<String> imageNames = new HashSet<>();

    /**
     * Insertion-ordered, so iteration follows the order in which devices were added.
     */
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final List<JsonObject> endpointUsers = new ArrayList<>();
    final List<JsonObject> sdkUsers = new ArrayList<>();
    final List<BusinessCard> cards = new ArrayList<>();
    final List<Favorite> favorites = new ArrayList<>();
    /**
     * Starts at the highest userId in users.json and only ever increments, so every new id is
     * above all ids of the data.
     */
    private long lastUserId;
    /**
     * Starts at the highest card id in businesscards.json; addCard increments it, so every card id
     * in the file must parse as a long.
     */
    private long lastCardId;

    DataStore(String base) {
        // Must be set before the first read, because resolve uses base while each file is parsed.
        this.base = base;
        settings = read("settings.json").getAsJsonObject();
        // fairs.json only lists resource names; each named file holds one fair object.
        for (JsonElement file : read("fairs.json").getAsJsonObject().getAsJsonArray("files")) {
            fairs.add(read(file.getAsString()).getAsJsonObject());
        }
        for (JsonElement e : read("venues.json").getAsJsonObject().getAsJsonArray("venues")) {
            JsonObject venue = e.getAsJsonObject();
            venueStatistics.put(str(venue, "venueId"), venue.getAsJsonObject("positioningStatistics"));
        }
        linkedin = read("linkedin.json").getAsJsonObject();
        // Users must be loaded before the cards, because QR cards look their person up with
        // user().
        for (JsonElement e : read("users.json").getAsJsonObject().getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            users.add(user);
            endpointUsers.add(endpointUser(user));
            // A userId that is not a numeric string makes parseLong throw, and the constructor
            // fails with it.
            lastUserId = Math.max(lastUserId, Long.parseLong(str(user, "userId")));
        }
        for (JsonElement e : read("businesscards.json").getAsJsonObject().getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            BusinessCard card;
            // If "person" names no user, user() gives null. fromUser then yields a QR card whose
            // user fields are all null, because str accepts a null object.
            if (BusinessCard.QR.equals(str(c, "type"))) {
                card = BusinessCard.fromUser(user(str(c, "person")));
            } else {
                card = new BusinessCard();
                card.type = BusinessCard.MANUAL;
                card.firstName = str(c, "firstName");
                card.lastName = str(c, "lastName");
                card.email = str(c, "email");
                card.jobTitle = str(c, "jobTitle");
                card.company = str(c, "company");
                card.phone = str(c, "phone");
            }
            // These fields come from the file for both kinds of card, so they overwrite anything
            // fromUser set.
            card.id = str(c, "id");
            card.owner = str(c, "owner");
            card.fairId = str(c, "fairId");
            card.note = str(c, "note");
            cards.add(card);
            // For example, card ids "3", "17" and "9" leave lastCardId at 17, so the next addCard
            // gives "18".
            lastCardId = Math.max(lastCardId, Long.parseLong(card.id));
        }
        for (JsonElement e : read("favorites.json").getAsJsonObject().getAsJsonArray("favorites")) {
            JsonObject f = e.getAsJsonObject();
            favorites.add(new Favorite(str(f, "owner"), str(f, "fairId"), str(f, "type"), str(f, "itemId")));
        }
    }

    private JsonElement read(String file) {
        // The path is absolute, so the file is looked up at /server-data/ on the class path, not
        // relative to LocalServer's package.
        try (InputStream in = LocalServer.class.getResourceAsStream("/server-data/" + file)) {
            if (in == null) {
                throw new IllegalStateException("server data file not on the class path: /server-data/" + file);
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            // resolve runs on each file as it is read, so imageNames is complete once the
            // constructor returns.
            return resolve(JsonParser.parseReader(reader));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts the base URL in for "{base}" and notes the image names. */
    private JsonElement resolve(JsonElement e) {
        // Objects and arrays are changed in place and then returned as the same container; only
        // strings are replaced by new primitives.
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolve(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{base}")) {
            String s = e.getAsString().replace("{base}", base);
            // With base B, "{base}img/logo.png" becomes B + "img/logo.png" and "logo" goes into
            // imageNames, and "{base}img/a/b.png" records "a/b". Other URLs are rewritten but not
            // recorded.
            if (s.startsWith(base + "img/") && s.endsWith(".png")) {
                imageNames.add(s.substring((base + "img/").length(), s.length() - ".png".length()));
            }
            return new JsonPrimitive(s);
        }
        return e;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // A null object, a missing key and a JSON null all give null; any other value goes through
        // getAsString.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing or non-array value gives a new empty array, so loops over it run zero times
        // and additions to it are not kept. Unlike str, a null object is not accepted here.
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    // ---- users

    /** The user with this tuyap id (prefix included). */
    JsonObject user(String tuyapUserId) {
        // Goes through userWhere, so the given id is trimmed and compared in Turkish lower case.
        return userWhere("tuyapUserId", tuyapUserId);
    }

    /** The user whose tuyap id without its 2-character prefix is this id. */
    JsonObject userByShortId(String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject user : users) {
            // Drops the first two characters, such as "MT", and compares with plain
            // equalsIgnoreCase, not Turkish rules. Every user therefore needs a tuyapUserId of at
            // least two characters.
            if (str(user, "tuyapUserId").substring(2).equalsIgnoreCase(id)) {
                return user;
            }
        }
        return null;
    }

    JsonObject userWhere(String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject user : users) {
            String v = str(user, key);
            if (v != null && v.toLowerCase(TR).equals(value.trim().toLowerCase(TR))) {
                return user;
            }
        }
        return null;
    }

    /**
     * Stores the user a visitor registered (the fields given): with the next tuyap id, userId and
     * tag number, a 12-digit barcode starting with the id's number, and no e-badges. The endpoint
     * holds the user too, as it does the users of the data.
     */
    JsonObject addUser(JsonObject user) {
        long number = 0;
        long tag = 0;
        // Scans every user, so the new id and tag are one above the current maxima, including
        // those of users added earlier.
        for (JsonObject u : users) {
            number = Math.max(number, Long.parseLong(str(u, "tuyapUserId").substring(2)));
            tag = Math.max(tag, Long.parseLong(str(u, "tagNumber")));
        }
        // For example, if the highest id is MT1041, the new user gets MT1042.
        String tuyapUserId = "MT" + (number + 1);
        // Reads the first eight characters of Http.md5 as hex and keeps the value mod 1,000,000.
        // The barcode is the new number followed by these six zero-padded digits, e.g. "1042" +
        // "000317", so it has twelve digits when the number has six.
        long digits = Long.parseLong(Http.md5(tuyapUserId).substring(0, 8), 16) % 1000000;
        user.addProperty("tuyapUserId", tuyapUserId);
        // Comes from the shared counter, not from the tuyap number, so userId and tuyapUserId need
        // not line up.
        user.addProperty("userId", String.valueOf(++lastUserId));
        user.addProperty("barcode", (number + 1) + String.format("%06d", digits));
        user.addProperty("tagNumber", String.valueOf(tag + 1));
        user.addProperty("userType", "Ziyaretci");
        user.add("ebadges", new JsonArray());
        // The caller's object itself is stored and returned, so later changes to it show in users.
        users.add(user);
        endpointUsers.add(endpointUser(user));
        return user;
    }

    /** A user's fields changed: the endpoint's copy, which the app's login reads back, takes them too. */
    void userChanged(JsonObject user) {
        // insertUser finds the existing endpoint record by tuyapUserId and overwrites its fields.
        // Fields that are null in the user become JSON nulls here, and merge skips those, so a
        // cleared field keeps its old endpoint value.
        insertUser(endpointUser(user));
    }

    /** The participant as the login services answer it (LoginResponse keys). */
    static JsonObject participant(JsonObject user) {
        // addProperty turns a missing field into a JSON null, so every key is always present in
        // the answer.
        JsonObject p = new JsonObject();
        p.addProperty("Ad", str(user, "firstName"));
        p.addProperty("Soyad", str(user, "lastName"));
        p.addProperty("Firma", str(user, "company"));
        p.addProperty("Ulke", str(user, "country"));
        p.addProperty("UlkeIso", str(user, "countryIso"));
        p.addProperty("Sehir", str(user, "city"));
        p.addProperty("Eposta", str(user, "email"));
        p.addProperty("Cep", str(user, "phone"));
        p.addProperty("Web", str(user, "web"));
        p.addProperty("UserId", str(user, "tuyapUserId"));
        p.addProperty("KullaniciTipi", str(user, "userType"));
        p.addProperty("SalonNo", str(user, "hallNo"));
        p.addProperty("avatar", str(user, "avatar"));
        p.addProperty("Unvan", str(user, "jobTitle"));
        p.addProperty("passcode", str(user, "passcode"));
        p.addProperty("Adres", str(user, "address"));
        return p;
    }

    /** The endpoint User the API holds for a user of the data. */
    private static JsonObject endpointUser(JsonObject user) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", str(user, "userId"));
        u.addProperty("tuyapUserId", str(user, "tuyapUserId"));
        u.addProperty("firstName", str(user, "firstName"));
        u.addProperty("lastName", str(user, "lastName"));
        u.addProperty("email", str(user, "email"));
        u.addProperty("company", str(user, "company"));
        // Four keys are renamed: jobTitle to profession, phone to phoneNumber, avatar to
        // profilePicUrl and hallNo to hallName.
        u.addProperty("profession", str(user, "jobTitle"));
        u.addProperty("phoneNumber", str(user, "phone"));
        u.addProperty("country", str(user, "country"));
        u.addProperty("city", str(user, "city"));
        u.addProperty("profilePicUrl", str(user, "avatar"));
        u.addProperty("userType", str(user, "userType"));
        u.addProperty("hallName", str(user, "hallNo"));
        return u;
    }

    /**
     * Stores the endpoint User: the one with the same tuyap id (else LinkedIn id, else e-mail)
     * takes the given fields and keeps its userId; otherwise a new one gets the next userId.
     */
    JsonObject insertUser(JsonObject given) {
        JsonObject stored = null;
        // Only the first key present in the given record is tried. If its tuyapUserId matches
        // nobody, linkedinUserId and email are not checked, and a new record is made.
        for (String key : new String[] {"tuyapUserId", "linkedinUserId", "email"}) {
            String value = str(given, key);
            if (value != null) {
                for (JsonObject u : endpointUsers) {
                    // The given value is non-null at this point, so stored records that lack the
                    // key simply do not match.
                    if (value.equalsIgnoreCase(str(u, key))) {
                        stored = u;
                        break;
                    }
                }
                break;
            }
        }
        return merge(endpointUsers, stored, given);
    }

    /** Stores the SDK's UserModel by its appUserId; a new one gets the next userId. */
    JsonObject registerSdkUser(JsonObject given) {
        JsonObject stored = null;
        String appUserId = str(given, "appUserId");
        // There is no break, so when several records match, the last one wins; a null appUserId
        // always gives a new record.
        for (JsonObject u : sdkUsers) {
            if (appUserId != null && appUserId.equals(str(u, "appUserId"))) {
                stored = u;
            }
        }
        return merge(sdkUsers, stored, given);
    }

    /** The given fields go into stored (a new one with the next userId when null); userId stays. */
    private JsonObject merge(List<JsonObject> table, JsonObject stored, JsonObject given) {
        if (stored == null) {
            stored = new JsonObject();
            // Shares lastUserId with addUser, so endpoint, SDK and data user ids stay distinct.
            stored.addProperty("userId", String.valueOf(++lastUserId));
            table.add(stored);
        }
        for (Map.Entry<String, JsonElement> entry : given.entrySet()) {
            // A userId from the caller is ignored and JSON nulls do not erase stored values; any
            // other key replaces the stored one.
            if (!entry.getKey().equals("userId") && !entry.getValue().isJsonNull()) {
                stored.add(entry.getKey(), entry.getValue());
            }
        }
        return stored;
    }

    boolean knownApp(String appKey, String appId) {
        // With no "apps" in settings, the loop runs zero times and the answer is false. Both keys
        // must match exactly, including case.
        for (JsonElement e : array(settings, "apps")) {
            JsonObject app = e.getAsJsonObject();
            if (str(app, "appKey").equals(appKey) && str(app, "appId").equals(appId)) {
                return true;
            }
        }
        return false;
    }

    // ---- fairs

    JsonObject fair(String fairId) {
        return fairWhere("fairId", fairId);
    }

    JsonObject fairByTuyapId(String tuyapFairId) {
        return fairWhere("tuyapFairId", tuyapFairId);
    }

    private JsonObject fairWhere(String key, String value) {
        for (JsonObject fair : fairs) {
            // Exact, case-sensitive match, and the first fair found wins; a null value matches
            // nothing and gives null.
            if (str(fair, key).equals(value)) {
                return fair;
            }
        }
        return null;
    }

    /** Whether the fair has an item of this favourite type with this tuyap id. */
    static boolean hasItem(JsonObject fair, String type, String tuyapId) {
        // Types are compared exactly; an unknown type falls through to false.
        if ("Exhibitor".equals(type)) {
            for (JsonElement e : array(fair, "exhibitors")) {
                if (tuyapId.equals(str(e.getAsJsonObject(), "tuyapExhibitorId"))) {
                    return true;
                }
            }
        } else if ("Product".equals(type)) {
            for (JsonElement e : array(fair, "exhibitors")) {
                for (JsonElement p : array(e.getAsJsonObject(), "products")) {
                    if (tuyapId.equals(str(p.getAsJsonObject(), "tuyapProductId"))) {
                        return true;
                    }
                }
            }
        } else if ("ProductCategory".equals(type)) {
            // Subcategories at any depth count, not just top-level categories.
            return rootCategories(fair, "tuyapProductCategoryId").containsKey(tuyapId);
        } else if ("Event".equals(type)) {
            for (JsonElement e : array(fair, "events")) {
                if (tuyapId.equals(str(e.getAsJsonObject(), "tuyapEventId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Maps each product category of the fair, by the given id key, to its top-level category id. */
    static Map<String, String> rootCategories(JsonObject fair, String key) {
        // For example, top category "10" with a subcategory whose key value is "B7" maps "B7" to
        // "10". A top category lacking the key is left out, but its subcategories still map to its
        // productCategoryId.
        Map<String, String> roots = new HashMap<>();
        for (JsonElement e : array(fair, "productCategories")) {
            JsonObject top = e.getAsJsonObject();
            addCategories(top, str(top, "productCategoryId"), key, roots);
        }
        return roots;
    }

    private static void addCategories(JsonObject category, String rootId, String key, Map<String, String> roots) {
        if (str(category, key) != null) {
            roots.put(str(category, key), rootId);
        }
        for (JsonElement e : array(category, "subProductCategories")) {
            addCategories(e.getAsJsonObject(), rootId, key, roots);
        }
    }

    // ---- business cards and favourites

    BusinessCard card(String id) {
        for (BusinessCard card : cards) {
            // Linear scan in which the first match wins; an unknown or null id gives null.
            if (card.id.equals(id)) {
                return card;
            }
        }
        return null;
    }

    BusinessCard addCard(BusinessCard card) {
        // Any id the caller set is overwritten, and the same object is stored and returned.
        card.id = String.valueOf(++lastCardId);
        cards.add(card);
        return card;
    }

    /** A business card a user (owner) keeps for a fair: typed in ("Manuel") or read from another user's QR code. */
    static final class BusinessCard {
        /**
         * Only fromUser and the card-loading code in the constructor set type, using one of these
         * two values.
         */
        static final String MANUAL = "Manuel";
        static final String QR = "QR";

        String id;
        String owner;
        String fairId;
        String type;
        String firstName;
        String lastName;
        String email;
        String jobTitle;
        String company;
        String phone;
        String note;
        String picture;
        /** the tuyap id of the user a QR card was read from */
        String person;

        static BusinessCard fromUser(JsonObject user) {
            BusinessCard card = new BusinessCard();
            card.type = QR;
            // Only QR cards get a person; manual cards keep it null.
            card.person = str(user, "tuyapUserId");
            card.firstName = str(user, "firstName");
            card.lastName = str(user, "lastName");
            card.email = str(user, "email");
            card.jobTitle = str(user, "jobTitle");
            card.company = str(user, "company");
            card.phone = str(user, "phone");
            card.picture = str(user, "avatar");
            return card;
        }

        /** BusinessCardData keys. */
        JsonObject toJson() {
            JsonObject o = new JsonObject();
            // Owner, fairId and person are left out of this JSON; null fields become JSON nulls.
            o.addProperty("Id", id);
            o.addProperty("Ad", firstName);
            o.addProperty("Soyad", lastName);
            o.addProperty("Eposta", email);
            o.addProperty("Unvan", jobTitle);
            o.addProperty("Firma", company);
            o.addProperty("Telefon", phone);
            o.addProperty("Not", note);
            o.addProperty("ProfilResmi", picture);
            o.addProperty("Tur", type);
            return o;
        }
    }

    /** A user's favourite item of a fair (tuyap ids). */
    static final class Favorite {
        final String owner;
        final String fairId;
        final String type;
        final String itemId;

        Favorite(String owner, String fairId, String type, String itemId) {
            this.owner = owner;
            this.fairId = fairId;
            this.type = type;
            this.itemId = itemId;
        }

        boolean is(String owner, String fairId, String type, String itemId) {
            // All four fields must match exactly, including case; a null argument never matches.
            return this.owner.equals(owner) && this.fairId.equals(fairId) && this.type.equals(type) && this.itemId.equals(itemId);
        }

        /** FavoriteResponse keys. */
        JsonObject toJson() {
            JsonObject o = new JsonObject();
            // Owner is left out, because the answer is per user.
            o.addProperty("FuarId", fairId);
            o.addProperty("FavoriTipi", type);
            o.addProperty("FavoriId", itemId);
            return o;
        }
    }
}
