/*
 * A replacement of the kiosk vendor's server, written for this project (not the vendor's code).
 * ServerData reads the plain text files of stubs/server/data: the catalogue, the kiosks, the staff users,
 * the voucher codes and the price lists.
 */
package stub.server;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server's data files, parsed and checked against each other. */
final class ServerData {

    /** One "[kind id]" block of a data file: its "key = value" lines and its other lines. */
    static final class Block {
        final String kind;
        final String id;
        final Map<String, String> values = new LinkedHashMap<>();
        final List<String> lines = new ArrayList<>();

        Block(String kind, String id) {
            this.kind = kind;
            this.id = id;
        }

        String get(String key) {
            String value = values.get(key);
            if (value == null) {
                throw new IllegalStateException("[" + kind + " " + id + "] has no " + key);
            }
            return value;
        }

        String get(String key, String fallback) {
            String value = values.get(key);
            return value == null ? fallback : value;
        }
    }

    static final class Category {
        long id;
        long parent;
        int level;
        String name;
        String sort;
        String key;
        boolean posa;
    }

    static final class Country {
        long id;
        String name;
        String phone;
        String key;
        String language;
        String languageId;
    }

    static final class Product {
        long id;
        String kind;
        String name;
        String manufacturer;
        String articleNo;
        String ean;
        String remoteId;
        List<Long> categories;
        BigDecimal price;
        String amount;
        String priority;
        int images;
        List<Long> countries;
        long serialFrom;
        long serialTo;
        int validDays;
        String shortDesc;
        String longDesc;
        String instructions;
        String keywords;
        String partNo;

        boolean isContentCard() {
            return kind.equals("CONTENTCARD");
        }
    }

    static final class User {
        String username;
        String password;
        String token;
        Set<String> rights;
        Map<String, String> record;
    }

    /** One price change of a price list. */
    static final class PriceChange {
        final String list;
        final String articleNo;
        final String price;
        final long time;
        final String uuid;

        PriceChange(String list, String articleNo, String price, long time, String uuid) {
            this.list = list;
            this.articleNo = articleNo;
            this.price = price;
            this.time = time;
            this.uuid = uuid;
        }
    }

    static final class PriceList {
        String key;
        String systemId;
        final List<PriceChange> changes = new ArrayList<>();
    }

    final Map<Long, Category> categories = new LinkedHashMap<>();
    final Map<Long, Country> countries = new LinkedHashMap<>();
    final Map<Long, Product> products = new LinkedHashMap<>();
    final Map<String, String> kioskGlobals;
    final Map<String, String> profile;
    final Map<String, Map<String, String>> kiosks = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> vouchers = new LinkedHashMap<>();
    final Map<String, PriceList> priceLists = new LinkedHashMap<>();
    final String dbList;

    ServerData(Path dir) throws IOException {
        for (Block b : read(dir.resolve("catalogue.txt"))) {
            switch (b.kind) {
                case "category": addCategory(b); break;
                case "country": addCountry(b); break;
                case "product": addProduct(b); break;
                default: break;
            }
        }
        List<Block> kioskBlocks = read(dir.resolve("kiosks.txt"));
        kioskGlobals = kioskBlocks.get(0).values;
        profile = find(kioskBlocks, "profile").values;
        for (Block b : kioskBlocks) {
            if (b.kind.equals("kiosk")) {
                Map<String, String> kiosk = new LinkedHashMap<>(profile);
                kiosk.putAll(b.values);
                kiosks.put(b.id, kiosk);
            }
        }
        for (Block b : read(dir.resolve("users.txt"))) {
            if (b.kind.equals("user")) {
                User u = new User();
                u.username = b.id;
                u.password = b.get("password");
                u.token = b.get("token", "");
                u.rights = new LinkedHashSet<>(split(b.get("rights", "")));
                u.record = b.values;
                users.put(u.username, u);
            }
        }
        for (String line : read(dir.resolve("vouchers.txt")).get(0).lines) {
            String[] f = line.split("\\s+");
            vouchers.put(f[0], f[1]);
        }
        List<Block> priceBlocks = read(dir.resolve("prices.txt"));
        dbList = priceBlocks.get(0).get("dbList");
        for (Block b : priceBlocks) {
            if (b.kind.equals("list")) {
                PriceList list = new PriceList();
                list.key = b.id;
                list.systemId = b.get("systemId");
                for (String line : b.lines) {
                    String[] f = line.split("\\s+");
                    long time = Instant.parse(f[0]).toEpochMilli();
                    String uuid = java.util.UUID.nameUUIDFromBytes((list.key + " " + line).getBytes(StandardCharsets.UTF_8)).toString();
                    list.changes.add(new PriceChange(list.key, f[1], new BigDecimal(f[2]).toPlainString(), time, uuid));
                }
                priceLists.put(list.key, list);
            }
        }
        check();
    }

    Product productByEan(String ean) {
        for (Product p : products.values()) {
            if (p.ean.equals(ean)) {
                return p;
            }
        }
        return null;
    }

    Product productByArticleNo(String articleNo) {
        for (Product p : products.values()) {
            if (p.articleNo.equals(articleNo)) {
                return p;
            }
        }
        return null;
    }

    Product productByRemoteId(String remoteId) {
        for (Product p : products.values()) {
            if (p.remoteId.equals(remoteId)) {
                return p;
            }
        }
        return null;
    }

    private void addCategory(Block b) {
        Category c = new Category();
        c.id = Long.parseLong(b.id);
        c.parent = Long.parseLong(b.get("parent"));
        c.name = b.get("name");
        c.sort = b.get("sort");
        c.key = b.get("key");
        c.posa = b.get("posa", "0").equals("1");
        categories.put(c.id, c);
    }

    private void addCountry(Block b) {
        Country c = new Country();
        c.id = Long.parseLong(b.id);
        c.name = b.get("name");
        c.phone = b.get("phone");
        c.key = b.get("key");
        c.language = b.get("language");
        c.languageId = b.get("languageId");
        countries.put(c.id, c);
    }

    private void addProduct(Block b) {
        Product p = new Product();
        p.id = Long.parseLong(b.id);
        p.kind = b.get("kind");
        p.name = b.get("name");
        p.manufacturer = b.get("manufacturer");
        p.articleNo = b.get("articleNo");
        p.ean = b.get("ean");
        p.remoteId = b.get("remoteId");
        p.categories = ids(b.get("categories"));
        p.price = new BigDecimal(b.get("price"));
        p.amount = b.get("amount");
        p.priority = b.get("priority", "0");
        p.images = Integer.parseInt(b.get("images", "1"));
        p.countries = ids(b.get("countries", ""));
        String serials = b.get("serials", "");
        if (!serials.isEmpty()) {
            String[] range = serials.split("-");
            p.serialFrom = Long.parseLong(range[0].trim());
            p.serialTo = Long.parseLong(range[1].trim());
        }
        p.validDays = Integer.parseInt(b.get("validDays", "365"));
        p.shortDesc = b.get("short", "");
        p.longDesc = b.get("long", "");
        p.instructions = b.get("instructions", "");
        p.keywords = b.get("keywords", "");
        p.partNo = b.get("partNo", "");
        products.put(p.id, p);
    }

    /** Every reference between the files must resolve, so a typo fails at start, not in a test. */
    private void check() {
        for (Category c : categories.values()) {
            if (c.id == 111213) {
                throw new IllegalStateException("category id 111213 is the app's excluded test category");
            }
            int level = 1;
            for (long p = c.parent; p != 0; p = categories.get(p).parent, level++) {
                if (!categories.containsKey(p) || level > 10) {
                    throw new IllegalStateException("category " + c.id + ": bad parent " + p);
                }
            }
            c.level = level;
        }
        for (Product p : products.values()) {
            if (!Arrays.asList("PIN", "TOPUP", "CONTENTCARD").contains(p.kind)) {
                throw new IllegalStateException("product " + p.id + ": unknown kind " + p.kind);
            }
            if (p.categories.isEmpty() || !categories.keySet().containsAll(p.categories)) {
                throw new IllegalStateException("product " + p.id + ": unknown category in " + p.categories);
            }
            if (!countries.keySet().containsAll(p.countries) || p.kind.equals("TOPUP") == p.countries.isEmpty()) {
                throw new IllegalStateException("product " + p.id + ": countries " + p.countries);
            }
            if (p.isContentCard() == (p.serialTo == 0)) {
                throw new IllegalStateException("product " + p.id + ": serials belong to content cards");
            }
        }
        for (Map.Entry<String, String> v : vouchers.entrySet()) {
            if (productByEan(v.getValue()) == null) {
                throw new IllegalStateException("voucher " + v.getKey() + ": no product with EAN " + v.getValue());
            }
        }
        for (PriceList list : priceLists.values()) {
            for (PriceChange c : list.changes) {
                if (productByArticleNo(c.articleNo) == null) {
                    throw new IllegalStateException("price list " + list.key + ": unknown article " + c.articleNo);
                }
            }
        }
        if (!priceLists.containsKey(dbList)) {
            throw new IllegalStateException("prices.txt: dbList " + dbList + " is no list");
        }
        checkPriceConfiguration(profile);
        kiosks.values().forEach(this::checkPriceConfiguration);
    }

    private void checkPriceConfiguration(Map<String, String> kiosk) {
        for (String entry : kiosk.get("priceConfiguration").split("\\|")) {
            String[] f = entry.split(":");
            PriceList list = priceLists.get(f[1]);
            if (list == null || !list.systemId.equals(f[0])) {
                throw new IllegalStateException("priceConfiguration " + entry + " names no list of prices.txt");
            }
        }
    }

    private static Block find(List<Block> blocks, String kind) {
        for (Block b : blocks) {
            if (b.kind.equals(kind)) {
                return b;
            }
        }
        throw new IllegalStateException("no [" + kind + "] block");
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static List<Long> ids(String list) {
        List<Long> out = new ArrayList<>();
        for (String s : split(list)) {
            out.add(Long.parseLong(s));
        }
        return out;
    }

    /**
     * Reads a data file: the first block (kind "") holds what stands before the first "[kind id]" line.
     * "key = value" lines go to values, every other non-empty line to lines; '#' lines are comments.
     */
    static List<Block> read(Path file) throws IOException {
        List<Block> blocks = new ArrayList<>();
        Block current = new Block("", "");
        blocks.add(current);
        for (String raw : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                String[] head = line.substring(1, line.length() - 1).trim().split("\\s+", 2);
                current = new Block(head[0], head.length > 1 ? head[1] : "");
                blocks.add(current);
            } else if (line.matches("[A-Za-z]+\\s*=.*")) {
                int eq = line.indexOf('=');
                current.values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            } else {
                current.lines.add(line);
            }
        }
        return blocks;
    }
}
