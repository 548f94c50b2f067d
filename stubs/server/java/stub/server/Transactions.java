/*
 * A replacement of the kiosk vendor's server, written for this project (not the vendor's code).
 * Transactions answers the reservation and delivery calls (PIN sale, direct top-up, content-card activation,
 * voucher redemption) in the XML shapes the app's PrintAPIParser reads.
 */
package stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;

import com.google.gson.JsonObject;

import stub.server.KioskServer.Reply;
import stub.server.KioskServer.Request;
import stub.server.ServerData.PriceChange;
import stub.server.ServerData.PriceList;
import stub.server.ServerData.Product;
import stub.server.ServerData.User;
import stub.server.State.Tan;

/**
 * GET https://api.vendor.example/tajet1/contentkiosk/transaction/{op}, every call with appid, username and
 * password (the PASSWORD that LOGIN answered, or the password itself). Error codes: 1002 kiosk not
 * registered, 1003 user unknown or wrong password, 2001 unknown product, 2002 unknown or already activated
 * card serial, 2003 unknown or already delivered TAN (or voucher code), 2004 top-up product not offered in
 * that country, 2005 phone number not valid.
 */
final class Transactions {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC);

    private Transactions() {
    }

    static Reply handle(State s, Request r, String op) throws Exception {
        String xml;
        Map<String, String> kiosk = s.kiosk(r.query("appid"));
        if (!op.matches("pin/(reservation|delivery)|topup/(reservation|delivery)|contentcard/(reservation|activation)"
                + "|redemption/(reservation|delivery)")) {
            return Reply.text(404, "no such transaction call: " + op);
        } else if (kiosk == null) {
            xml = error(1002, "tablet not registered");
        } else if (!userOk(s, r.query("username"), r.query("password"))) {
            xml = error(1003, "user unknown or wrong password");
        } else {
            switch (op) {
                case "pin/reservation": xml = pinReservation(s, r); break;
                case "pin/delivery": xml = pinDelivery(s, r, kiosk); break;
                case "topup/reservation": xml = topUpReservation(s, r); break;
                case "topup/delivery": xml = topUpDelivery(s, r); break;
                case "contentcard/reservation": xml = cardReservation(s, r, kiosk); break;
                case "contentcard/activation": xml = cardActivation(s, r); break;
                case "redemption/reservation": xml = redemptionReservation(s, r); break;
                default: xml = redemptionDelivery(s, r, kiosk); break;
            }
        }
        JsonObject log = new JsonObject();
        log.addProperty("op", op);
        JsonObject params = new JsonObject();
        r.query.forEach((k, v) -> {
            if (!k.equals("password")) {
                params.addProperty(k, v);
            }
        });
        log.add("params", params);
        log.addProperty("reply", xml);
        s.log("transaction", log.toString());
        return Reply.xml(xml);
    }

    private static boolean userOk(State s, String username, String password) throws Exception {
        User user = username == null ? null : s.data.users.get(username);
        return user != null && password != null
                && (password.equals(user.password) || password.equals(Services.passwordHash(user)));
    }

    /** The product named by productid (the remote id), which ean and articleno must match when given. */
    private static Product product(State s, Request r, String kind) {
        String id = r.query("productid");
        Product p = id == null || id.isEmpty() ? s.data.productByEan(r.query("ean")) : s.data.productByRemoteId(id);
        if (p == null || !p.kind.equals(kind)
                || !matches(r.query("ean"), p.ean) || !matches(r.query("articleno"), p.articleNo)) {
            return null;
        }
        return p;
    }

    private static boolean matches(String given, String actual) {
        return given == null || given.isEmpty() || given.equals(actual);
    }

    private static Tan reserve(State s, Request r, String kind, Product p) {
        Tan t = new Tan();
        t.tan = s.newTan();
        t.kind = kind;
        t.appId = r.query("appid");
        t.product = p;
        s.tans.put(t.tan, t);
        return t;
    }

    /** The reserved, not yet delivered TAN of this kind and kiosk, or null. */
    private static Tan open(State s, Request r, String kind) {
        Tan t = s.tans.get(r.query("tan"));
        return t == null || t.delivered || !t.kind.equals(kind) || !t.appId.equals(r.query("appid")) ? null : t;
    }

    private static String pinReservation(State s, Request r) {
        Product p = product(s, r, "PIN");
        if (p == null) {
            return error(2001, "unknown product");
        }
        Tan t = reserve(s, r, "pin", p);
        return root("content-reservation", el("tan", t.tan) + el("timestamp", now(s)));
    }

    private static String pinDelivery(State s, Request r, Map<String, String> kiosk) {
        Tan t = open(s, r, "pin");
        if (t == null) {
            return error(2003, "unknown TAN or TAN already delivered");
        }
        t.delivered = true;
        return root("content-delivery", pinFields(s, t.tan, t.product, kiosk));
    }

    private static String pinFields(State s, String tan, Product p, Map<String, String> kiosk) {
        return el("serial", s.digits(12)) + el("tan", tan) + el("timestamp", now(s))
                + el("valid-thru", DATE.format(Instant.ofEpochMilli(s.now()).plus(p.validDays, ChronoUnit.DAYS)))
                + el("ppu", price(s, kiosk, p)) + el("pin", s.digits(16));
    }

    private static String topUpReservation(State s, Request r) {
        Product p = product(s, r, "TOPUP");
        if (p == null) {
            return error(2001, "unknown product");
        }
        String country = r.query("countryid");
        if (country == null || !p.countries.contains(parseLong(country))) {
            return error(2004, "product not offered in country " + country);
        }
        String phone = r.query("phone") == null ? "" : r.query("phone").replaceAll("[\\s/()-]", "");
        if (!phone.matches("(\\+|00)?\\d{6,15}")) {
            return error(2005, "phone number not valid");
        }
        Tan t = reserve(s, r, "topup", p);
        t.phone = phone;
        t.countryId = country;
        String terminal = String.format("T%07d", Math.floorMod(t.appId.hashCode(), 10_000_000));
        return root("xtrc-reservation", el("tan", t.tan) + el("timestamp", now(s)) + el("terminalid", terminal)
                + el("tracenumber", String.format("%06d", s.sequence)));
    }

    private static String topUpDelivery(State s, Request r) {
        Tan t = open(s, r, "topup");
        if (t == null) {
            return error(2003, "unknown TAN or TAN already delivered");
        }
        t.delivered = true;
        return root("xtrc-result", el("tan", t.tan) + el("timestamp", now(s)) + el("xtrc-response-code", "0"));
    }

    private static String cardReservation(State s, Request r, Map<String, String> kiosk) {
        Product p = product(s, r, "CONTENTCARD");
        if (p == null) {
            return error(2001, "unknown product");
        }
        long serial = parseLong(r.query("serial"));
        if (serial < p.serialFrom || serial > p.serialTo) {
            return error(2002, "unknown card serial");
        }
        if (s.activatedSerials.contains(serial)) {
            return error(2002, "card already activated");
        }
        Tan t = reserve(s, r, "contentcard", p);
        t.serial = String.valueOf(serial);
        return root("contentcard-reservation", el("tan", t.tan) + el("timestamp", now(s)) + el("amount", price(s, kiosk, p))
                + el("currency", "EUR") + el("description", p.name));
    }

    private static String cardActivation(State s, Request r) {
        Tan t = open(s, r, "contentcard");
        if (t == null || s.activatedSerials.contains(Long.parseLong(t.serial))) {
            return error(2003, "unknown TAN or TAN already delivered");
        }
        t.delivered = true;
        s.activatedSerials.add(Long.parseLong(t.serial));
        return root("contentcard-activation", el("tan", t.tan) + el("pin", s.digits(16)) + el("returncode", "0"));
    }

    private static String redemptionReservation(State s, Request r) {
        String code = r.query("code");
        String ean = code == null ? null : s.data.vouchers.get(code.trim());
        if (ean == null) {
            return root("contentcard-data", "<status code=\"4272\">unknown code</status>");
        }
        if (s.redeemedCodes.contains(code.trim())) {
            return root("contentcard-data", "<status code=\"4271\">code already redeemed</status>");
        }
        return root("contentcard-data", "<status code=\"4275\">code valid</status>" + el("eancode", ean)
                + el("productid", s.data.productByEan(ean).remoteId));
    }

    private static String redemptionDelivery(State s, Request r, Map<String, String> kiosk) {
        String code = r.query("code") == null ? "" : r.query("code").trim();
        String ean = s.data.vouchers.get(code);
        if (ean == null || s.redeemedCodes.contains(code)) {
            return error(2003, ean == null ? "unknown code" : "code already redeemed");
        }
        Product p = s.data.productByEan(ean);
        if (!p.remoteId.equals(r.query("productid"))) {
            return error(2001, "the code is not for product " + r.query("productid"));
        }
        s.redeemedCodes.add(code);
        return root("content-delivery", pinFields(s, s.newTan(), p, kiosk) + el("description", p.name));
    }

    /** The kiosk's price of the product now: its override list's, else its default list's, else the catalogue's. */
    private static String price(State s, Map<String, String> kiosk, Product p) {
        BigDecimal price = p.price;
        long now = s.now();
        for (String entry : kiosk.get("priceConfiguration").split("\\|")) {
            PriceList list = s.data.priceLists.get(entry.split(":")[1]);
            PriceChange latest = null;
            for (PriceChange c : list.changes) {
                latest = later(latest, c, p, now);
            }
            for (PriceChange c : s.addedChanges) {
                latest = c.list.equals(list.key) ? later(latest, c, p, now) : latest;
            }
            if (latest != null) {
                price = new BigDecimal(latest.price);
            }
        }
        return price.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static PriceChange later(PriceChange latest, PriceChange c, Product p, long now) {
        boolean candidate = c.articleNo.equals(p.articleNo) && c.time <= now;
        return candidate && (latest == null || c.time >= latest.time) ? c : latest;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String now(State s) {
        return TIME.format(Instant.ofEpochMilli(s.now()));
    }

    private static String error(int code, String description) {
        return root("error", el("code", String.valueOf(code)) + el("description", description));
    }

    /** No element is ever empty. */
    private static String el(String name, String text) {
        return "<" + name + ">" + escape(text) + "</" + name + ">";
    }

    private static String root(String name, String content) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + name + ">" + content + "</" + name + ">";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
