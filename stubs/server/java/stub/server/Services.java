/*
 * A replacement of the kiosk vendor's server, written for this project (not the vendor's code).
 * Services answers the JSON calls (configuration, geo location, cashdesk login, mail, newsletter, device
 * token, prices) and the files (database zip, pictures), each computed from the request and the State.
 */
package stub.server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.server.KioskServer.Reply;
import stub.server.KioskServer.Request;
import stub.server.ServerData.PriceChange;
import stub.server.ServerData.PriceList;
import stub.server.ServerData.User;

final class Services {

    private Services() {
    }

    /** GET .../coa/configuration/{A},{LAN}/{package}/{appId}?timestamp=&languageiso=&countryiso= */
    static Reply configuration(State s, Request r, String rest) throws Exception {
        String[] parts = rest.split("/", -1);
        if (parts.length != 3 || parts[2].isEmpty()) {
            return Reply.text(404, "expected configuration/{A},{LAN}/{package}/{appId}");
        }
        String appId = parts[2];
        String[] macs = parts[0].split(",", 2);
        JsonObject reply = new JsonObject();
        Map<String, String> kiosk = s.kiosk(appId);
        if (kiosk == null && s.registrationOpen) {
            s.registered.put(appId, s.stamp());
            kiosk = s.kiosk(appId);
        }
        if (kiosk == null) {
            reply.addProperty("code", 1002);
            reply.addProperty("message", "tablet not registered");
            reply.addProperty("result", false);
            reply.add("data", JsonNull.INSTANCE);
            return Reply.json(reply.toString());
        }
        // the configuration is as new as the catalogue version, or the kiosk's registration if later
        long timestamp = Math.max(s.publishedAt, s.registered.getOrDefault(appId, 0L));
        String[] defaultList = kiosk.get("priceConfiguration").split("\\|")[0].split(":");
        JsonObject data = new JsonObject();
        data.addProperty("uuid", State.uuidOf(appId).toString());
        data.addProperty("wifiMacAddress", macs[0]);
        data.addProperty("lanMacAddress", macs.length > 1 ? macs[1] : "");
        data.addProperty("languageKey", kiosk.get("languageKey"));
        data.addProperty("categoryKey", kiosk.get("categoryKey"));
        data.add("posaCategoryKey", orNull(kiosk.get("posaCategoryKey")));
        data.addProperty("priceListKey", defaultList[1]);
        data.addProperty("pricelistSystemId", defaultList[0]);
        data.addProperty("channel", kiosk.get("channel"));
        data.addProperty("priceFormat", kiosk.get("priceFormat"));
        data.addProperty("countryIso", given(r.query("countryiso"), kiosk.get("countryIso")));
        data.addProperty("languageIso", given(r.query("languageiso"), kiosk.get("languageIso")));
        data.addProperty("roundupOrHidingDecimal", kiosk.get("roundupOrHidingDecimal"));
        data.addProperty("groupingSeparator", kiosk.get("groupingSeparator"));
        data.addProperty("decimalSeparator", kiosk.get("decimalSeparator"));
        data.addProperty("stockSystemId", kiosk.get("stockSystemId"));
        data.addProperty("stockId", kiosk.get("stockId"));
        data.addProperty("appId", appId);
        data.addProperty("packageName", parts[1]);
        data.addProperty("timestamp", timestamp);
        data.addProperty("priceConfiguration", kiosk.get("priceConfiguration"));
        data.addProperty("isConfigurationUpdated", !String.valueOf(timestamp).equals(r.query("timestamp")));
        data.addProperty("isDefaultConfiguration", !s.data.kiosks.containsKey(appId));
        JsonObject db = new JsonObject();
        db.addProperty("dbVersion", String.valueOf(s.version));
        db.addProperty("dbLocation", s.dbLocation());
        db.addProperty("databaseSize", s.zip().length);
        data.add("kioskDbMapping", db);
        reply.addProperty("code", 200);
        reply.addProperty("message", "OK");
        reply.addProperty("result", true);
        reply.add("data", data);
        return Reply.json(reply.toString());
    }

    /** GET /k-api/geo/location: the caller's address, the country of kiosks.txt. */
    static Reply geo(State s, Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("countryName", s.data.kioskGlobals.get("geoCountryName"));
        data.addProperty("countryCode", s.data.kioskGlobals.get("geoCountryCode"));
        data.addProperty("ip", r.remoteIp);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("message", "OK");
        reply.addProperty("result", true);
        reply.add("data", data);
        return Reply.json(reply.toString());
    }

    /** GET /db/contentcardapp-v{N}.zip */
    static Reply database(State s, String name) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("contentcardapp-v(\\d+)\\.zip").matcher(name);
        byte[] zip = m.matches() ? s.zip(Integer.parseInt(m.group(1))) : null;
        return zip == null ? Reply.text(404, "no database " + name) : new Reply(200, "application/zip", zip);
    }

    /** GET /images/...: the pictures the database names, as placeholders. */
    static Reply image(State s, String path) throws Exception {
        if (!CatalogueDatabase.isImage(s.data, path)) {
            return Reply.text(404, "no picture " + path);
        }
        return new Reply(200, "image/png", CatalogueDatabase.png(path));
    }

    /** POST cashdesk login service, form field request: actions LOGIN, HASRIGHT, ISTOKEN. */
    static Reply login(State s, Request r) throws Exception {
        JsonObject request = parse(r.form.get("request"));
        if (request == null) {
            return Reply.text(400, "form field request must hold a JSON object");
        }
        s.log("login", r.form.get("request"));
        String action = string(request.getAsJsonObject("header"), "actionName");
        User user = s.data.users.get(param(request, "USERNAME"));
        JsonObject reply = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("actionName", action);
        reply.add("header", header);
        JsonArray params = new JsonArray();
        reply.add("talvetoParameters", params);
        if ("LOGIN".equals(action)) {
            boolean ok = user != null && user.password.equals(param(request, "PASSWORD"))
                    && (user.token.isEmpty() || user.token.equals(param(request, "TOKEN")));
            if (ok) {
                JsonObject record = new JsonObject();
                record.addProperty("username", user.username);
                for (String key : new String[] {"personno", "bmcno", "loginEmail", "customerno", "firstname", "lastname",
                        "countryCode", "privateEmail"}) {
                    record.addProperty(key, user.record.get(key));
                }
                for (String key : new String[] {"systemid", "cspid", "userlevel", "admintype"}) {
                    record.addProperty(key, Long.parseLong(user.record.get(key)));
                }
                JsonObject body = new JsonObject();
                body.add("dataObjects", record);
                reply.add("body", body);
                params.add(param("STATUS", "SUCCESS"));
                params.add(param("PASSWORD", passwordHash(user)));
            } else {
                params.add(param("STATUS", "FAILURE"));
                params.add(param("MESSAGE", user == null ? "unknown user" : "wrong password or token"));
            }
        } else if ("HASRIGHT".equals(action)) {
            boolean has = user != null && user.rights.contains(param(request, "RIGHT"));
            params.add(param("STATUS", String.valueOf(has)));
        } else if ("ISTOKEN".equals(action)) {
            JsonObject status = new JsonObject();
            status.addProperty("name", "STATUS");
            status.addProperty("value", user != null && !user.token.isEmpty());
            params.add(status);
        } else {
            params.add(param("STATUS", "FAILURE"));
            params.add(param("MESSAGE", "unknown action " + action));
        }
        return Reply.json(reply.toString());
    }

    /** What LOGIN hands back as PASSWORD; the transaction calls accept it in place of the password. */
    static String passwordHash(User user) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((user.username + ":" + user.password)
                .getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** POST mail service (feedback and transaction e-mails): keeps the request, answers "1". */
    static Reply mail(State s, Request r) {
        JsonObject request = parse(r.form.get("request"));
        if (request == null || !(request.get("body") instanceof JsonObject)
                || !(request.getAsJsonObject("body").get("dataObjects") instanceof JsonObject)) {
            return Reply.text(400, "form field request must hold a mail (body.dataObjects)");
        }
        s.log("mail", r.form.get("request"));
        return Reply.text(200, "1");
    }

    /** POST newsletter sign-up: keeps the request. */
    static Reply newsletter(State s, Request r) {
        JsonObject request = parse(r.form.get("request"));
        if (request == null) {
            return Reply.text(400, "form field request must hold a JSON object");
        }
        s.log("newsletter", r.form.get("request"));
        JsonElement body = request.get("body");
        boolean hasEmail = body instanceof JsonObject && body.getAsJsonObject().get("dataObjects") instanceof JsonObject
                && body.getAsJsonObject().getAsJsonObject("dataObjects").has("email");
        JsonObject reply = new JsonObject();
        JsonArray params = new JsonArray();
        params.add(param("STATUS", hasEmail ? "SUCCESS" : "FAILURE"));
        reply.add("talvetoParameters", params);
        return Reply.json(reply.toString());
    }

    /** POST device token registration: keeps the request; STATUS SUCCESS for a registered kiosk. */
    static Reply token(State s, Request r) {
        JsonObject request = parse(r.form.get("request"));
        if (request == null) {
            return Reply.text(400, "form field request must hold a JSON object");
        }
        s.log("token", r.form.get("request"));
        String appId = param(request, "APP_ID");
        String token = param(request, "DEVICE_TOKEN");
        String failure = s.kiosk(appId) == null ? "tablet not registered"
                : token == null || token.isEmpty() ? "DEVICE_TOKEN missing" : null;
        JsonObject reply = new JsonObject();
        JsonArray params = new JsonArray();
        params.add(param("STATUS", failure == null ? "SUCCESS" : "FAILURE"));
        if (failure != null) {
            params.add(param("MESSAGE", failure));
        }
        reply.add("talvetoParameters", params);
        return Reply.json(reply.toString());
    }

    /** GET /catalog/price/{systemId}?size=&timestamp=&appId=&uuid=&pricelistkey= */
    static Reply prices(State s, Request r, String systemId) {
        JsonObject reply = new JsonObject();
        JsonArray data = new JsonArray();
        PriceList list = s.data.priceLists.get(r.query("pricelistkey"));
        long since;
        int size;
        try {
            since = Long.parseLong(r.query("timestamp"));
            size = Math.max(1, Integer.parseInt(r.query("size")));
        } catch (NumberFormatException | NullPointerException e) {
            return priceReply(reply, data, "400", "size and timestamp must be numbers");
        }
        if (list == null || !list.systemId.equals(systemId)) {
            return priceReply(reply, data, "404", "no price list " + r.query("pricelistkey") + " in system " + systemId);
        }
        long now = s.now();
        List<PriceChange> changes = new ArrayList<>(list.changes);
        for (PriceChange c : s.addedChanges) {
            if (c.list.equals(list.key)) {
                changes.add(c);
            }
        }
        // newer than the kiosk's timestamp, and no change dated in the future
        changes.removeIf(c -> c.time <= since || c.time > now);
        changes.sort(Comparator.comparingLong((PriceChange c) -> c.time));
        // the next page starts after the entry whose uuid the kiosk names ("null" or unknown: from the start)
        int from = 0;
        for (int i = 0; i < changes.size(); i++) {
            if (changes.get(i).uuid.equals(r.query("uuid"))) {
                from = i + 1;
            }
        }
        for (PriceChange c : changes.subList(from, Math.min(changes.size(), from + size))) {
            ServerData.Product p = s.data.productByArticleNo(c.articleNo);
            JsonObject item = new JsonObject();
            item.addProperty("articleId", String.valueOf(p.id));
            item.addProperty("systemId", list.systemId);
            item.addProperty("articleNumber", c.articleNo);
            item.addProperty("uuid", c.uuid);
            item.addProperty("lastUpdatedDate", c.time);
            JsonArray prices = new JsonArray();
            JsonObject price = new JsonObject();
            price.addProperty("key", list.key);
            price.addProperty("price", new BigDecimal(c.price).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            prices.add(price);
            item.add("articleSalesPrices", prices);
            data.add(item);
        }
        reply.addProperty("code", "200");
        reply.addProperty("result", true);
        reply.addProperty("message", data.size() + " price changes");
        reply.add("data", data);
        return Reply.json(reply.toString());
    }

    private static Reply priceReply(JsonObject reply, JsonArray data, String code, String message) {
        reply.addProperty("code", code);
        reply.addProperty("result", false);
        reply.addProperty("message", message);
        reply.add("data", data);
        return Reply.json(reply.toString());
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject parse(String json) {
        try {
            JsonElement e = json == null ? null : JsonParser.parseString(json);
            return e instanceof JsonObject ? (JsonObject) e : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    /** The value of a talvetoParameter of the request, as text, or null. */
    static String param(JsonObject request, String name) {
        JsonElement list = request.get("talvetoParameters");
        if (list instanceof JsonArray) {
            for (JsonElement e : (JsonArray) list) {
                if (e instanceof JsonObject && name.equals(string((JsonObject) e, "name"))) {
                    return string((JsonObject) e, "value");
                }
            }
        }
        return null;
    }

    private static JsonObject param(String name, String value) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("value", value);
        return p;
    }

    private static JsonElement orNull(String value) {
        return value == null || value.isEmpty() || value.equals("null") ? JsonNull.INSTANCE
                : new com.google.gson.JsonPrimitive(value);
    }

    private static String given(String value, String fallback) {
        return value == null || value.isEmpty() || value.equals("null") ? fallback : value;
    }
}
