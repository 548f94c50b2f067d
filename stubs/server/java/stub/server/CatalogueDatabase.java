/*
 * A replacement of the kiosk vendor's server, written for this project (not the vendor's code).
 * CatalogueDatabase builds the kiosk database contentcardapp.db from the catalogue, zips it the way the
 * app's ZipUtility reads it, and draws the placeholder pictures the database names.
 */
package stub.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stub.server.ServerData.Category;
import stub.server.ServerData.Country;
import stub.server.ServerData.PriceChange;
import stub.server.ServerData.Product;

final class CatalogueDatabase {

    static final String IMAGE_BASE = "https://www.kiosk.example/images/";

    /** The nine tables the app's Table* classes read and write. */
    private static final String[] SCHEMA = {
        "CREATE TABLE android_metadata (locale TEXT)",
        "INSERT INTO android_metadata VALUES ('en_US')",
        "CREATE TABLE category (cat_id INTEGER PRIMARY KEY, cat_name TEXT NOT NULL, cat_sort_no TEXT, cat_image TEXT,"
            + " prod_count INTEGER DEFAULT 0, cat_image_url TEXT, parent_id INTEGER, level INTEGER,"
            + " is_image_downloaded INTEGER DEFAULT 0, cat_key TEXT, is_posa INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE category_product (cat_id INTEGER, prod_id INTEGER, UNIQUE(cat_id, prod_id))",
        "CREATE TABLE product (prod_id INTEGER PRIMARY KEY, prod_top_up_id TEXT, prod_charge_type TEXT,"
            + " prod_charge_amount TEXT, prod_is_contentcard TEXT, prod_image TEXT, prod_name TEXT, prod_manufacturer TEXT,"
            + " prod_price REAL, prod_price_override REAL, prod_image_url TEXT, prod_long_desc TEXT, prod_short_desc TEXT,"
            + " prod_code TEXT, cat_id INTEGER, prod_no TEXT, prod_priority TEXT, is_image_downloaded INTEGER DEFAULT 0,"
            + " prod_instructions TEXT, prod_producer_part_no TEXT, prod_keywords TEXT)",
        "CREATE TABLE multiple_products (prod_no TEXT, prod_image_url TEXT, prod_image TEXT UNIQUE,"
            + " is_image_downloaded INTEGER DEFAULT 0)",
        "CREATE TABLE country (country_id INTEGER PRIMARY KEY, country_name TEXT, phone_code TEXT, language_id TEXT,"
            + " country_key TEXT, language_key TEXT)",
        "CREATE TABLE product_country (prod_id INTEGER, country_id INTEGER, UNIQUE(prod_id, country_id))",
        "CREATE TABLE feedback (feed_id INTEGER PRIMARY KEY AUTOINCREMENT, feed_prod_id TEXT, feed_prod_name TEXT,"
            + " feed_prod_code TEXT, feed_prod_image_url TEXT, feed_prod_no TEXT, feed_prod_price TEXT, feed_type TEXT,"
            + " feed_email TEXT, feed_rating_image TEXT, feed_rating_text TEXT, feed_submitted_on TEXT, feed_comment TEXT)",
        "CREATE TABLE news_letter (news_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, firstname TEXT, lastname TEXT,"
            + " email TEXT, username TEXT, tan TEXT, systemnumber TEXT, salesprice TEXT, productnumber TEXT,"
            + " manufacturer TEXT, currencytext TEXT, country TEXT, categorykey TEXT, transactiondate TEXT,"
            + " transactiontime TEXT, language TEXT)",
        "CREATE TABLE updated_time (last_updated_price_time INTEGER)",
    };

    private CatalogueDatabase() {
    }

    static String categoryImageUrl(Category c) {
        return IMAGE_BASE + "category/" + c.id + ".png";
    }

    static String productImageUrl(Product p, int number) {
        return IMAGE_BASE + "product/" + p.articleNo + "_" + number + ".png";
    }

    /** True when path (of www.kiosk.example) is a picture the database names. */
    static boolean isImage(ServerData data, String path) {
        String url = "https://www.kiosk.example" + path;
        for (Category c : data.categories.values()) {
            if (categoryImageUrl(c).equals(url)) {
                return true;
            }
        }
        for (Product p : data.products.values()) {
            for (int j = 1; j <= p.images; j++) {
                if (productImageUrl(p, j).equals(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A small PNG of one colour derived from the name. */
    static byte[] png(String name) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int hash = name.hashCode();
        Color color = Color.getHSBColor((hash & 0xffff) / 65536f, 0.45f + ((hash >>> 16) & 0xff) / 1024f, 0.85f);
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The database zipped as the app's ZipUtility.copyUnzippedFile reads it: the database is the first
     * entry, STORED, so its local header carries the size the app divides by.
     */
    static byte[] buildZip(ServerData data, List<PriceChange> addedChanges, long buildTime) throws Exception {
        byte[] db = buildDatabase(data, addedChanges, buildTime);
        CRC32 crc = new CRC32();
        crc.update(db);
        ZipEntry entry = new ZipEntry("contentcardapp.db");
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(db.length);
        entry.setCompressedSize(db.length);
        entry.setCrc(crc.getValue());
        entry.setTime(buildTime);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(entry);
            zip.write(db);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static byte[] buildDatabase(ServerData data, List<PriceChange> addedChanges, long buildTime) throws Exception {
        Path file = Files.createTempFile("contentcardapp", ".db");
        try {
            // the driver itself, not DriverManager: this class may be called from a test's class loader
            try (Connection db = new org.sqlite.JDBC().connect("jdbc:sqlite:" + file, new Properties())) {
                try (Statement st = db.createStatement()) {
                    st.execute("PRAGMA page_size=1024");
                    for (String sql : SCHEMA) {
                        st.execute(sql);
                    }
                }
                db.setAutoCommit(false);
                insertCategories(db, data);
                insertProducts(db, data, addedChanges, buildTime);
                insertCountries(db, data);
                try (PreparedStatement ps = db.prepareStatement("INSERT INTO updated_time VALUES (?)")) {
                    ps.setLong(1, buildTime);
                    ps.execute();
                }
                db.commit();
                db.setAutoCommit(true);
                try (Statement st = db.createStatement()) {
                    st.execute("VACUUM");
                }
            }
            return Files.readAllBytes(file);
        } finally {
            Files.deleteIfExists(file);
        }
    }

    private static void insertCategories(Connection db, ServerData data) throws Exception {
        Map<Long, Set<Long>> productsBelow = new HashMap<>();
        for (Product p : data.products.values()) {
            for (long catId : p.categories) {
                // a product counts for its category and every ancestor (the app's count covers descendants)
                for (long c = catId; c != 0; c = data.categories.get(c).parent) {
                    productsBelow.computeIfAbsent(c, k -> new HashSet<>()).add(p.id);
                }
            }
        }
        try (PreparedStatement ps = db.prepareStatement("INSERT INTO category (cat_id, cat_name, cat_sort_no, cat_image,"
                + " prod_count, cat_image_url, parent_id, level, is_image_downloaded, cat_key, is_posa)"
                + " VALUES (?,?,?,?,?,?,?,?,0,?,?)")) {
            for (Category c : data.categories.values()) {
                ps.setLong(1, c.id);
                ps.setString(2, c.name);
                ps.setString(3, c.sort);
                ps.setString(4, c.id + ".png");
                ps.setInt(5, productsBelow.getOrDefault(c.id, Set.of()).size());
                ps.setString(6, categoryImageUrl(c));
                ps.setLong(7, c.parent);
                ps.setInt(8, c.level);
                ps.setString(9, c.key);
                ps.setInt(10, c.posa ? 1 : 0);
                ps.execute();
            }
        }
    }

    private static void insertProducts(Connection db, ServerData data, List<PriceChange> addedChanges, long buildTime)
            throws Exception {
        Map<String, String> prices = new HashMap<>();
        for (Product p : data.products.values()) {
            prices.put(p.articleNo, p.price.toPlainString());
        }
        List<PriceChange> changes = new ArrayList<>(data.priceLists.get(data.dbList).changes);
        for (PriceChange c : addedChanges) {
            if (c.list.equals(data.dbList)) {
                changes.add(c);
            }
        }
        changes.sort(Comparator.comparingLong(c -> c.time));
        for (PriceChange c : changes) {
            if (c.time <= buildTime) {
                prices.put(c.articleNo, c.price);
            }
        }
        try (PreparedStatement product = db.prepareStatement("INSERT INTO product (prod_id, prod_top_up_id,"
                + " prod_charge_type, prod_charge_amount, prod_is_contentcard, prod_image, prod_name, prod_manufacturer,"
                + " prod_price, prod_price_override, prod_image_url, prod_long_desc, prod_short_desc, prod_code, cat_id,"
                + " prod_no, prod_priority, is_image_downloaded, prod_instructions, prod_producer_part_no, prod_keywords)"
                + " VALUES (?,?,?,?,?,?,?,?,?,-1,?,?,?,?,?,?,?,0,?,?,?)");
             PreparedStatement link = db.prepareStatement("INSERT INTO category_product (cat_id, prod_id) VALUES (?,?)");
             PreparedStatement image = db.prepareStatement("INSERT INTO multiple_products (prod_no, prod_image_url,"
                + " prod_image, is_image_downloaded) VALUES (?,?,?,0)");
             PreparedStatement country = db.prepareStatement("INSERT INTO product_country (prod_id, country_id) VALUES (?,?)")) {
            for (Product p : data.products.values()) {
                product.setLong(1, p.id);
                product.setString(2, p.remoteId);
                // a content card is told apart by prod_is_contentcard; its charge type is that of a PIN sale
                product.setString(3, p.kind.equals("TOPUP") ? "TOPUP" : "PIN");
                product.setString(4, p.amount);
                product.setString(5, p.isContentCard() ? "1" : "0");
                product.setString(6, p.id + ".png");
                product.setString(7, p.name);
                product.setString(8, p.manufacturer);
                product.setDouble(9, Double.parseDouble(prices.get(p.articleNo)));
                product.setString(10, productImageUrl(p, 1));
                product.setString(11, p.longDesc);
                product.setString(12, p.shortDesc);
                product.setString(13, p.ean);
                product.setLong(14, p.categories.get(0));
                product.setString(15, p.articleNo);
                product.setString(16, p.priority);
                product.setString(17, p.instructions);
                product.setString(18, p.partNo);
                product.setString(19, p.keywords);
                product.execute();
                for (long catId : p.categories) {
                    link.setLong(1, catId);
                    link.setLong(2, p.id);
                    link.execute();
                }
                for (int j = 1; j <= p.images; j++) {
                    image.setString(1, p.articleNo);
                    image.setString(2, productImageUrl(p, j));
                    image.setString(3, p.articleNo + "_" + j + ".png");
                    image.execute();
                }
                for (long countryId : p.countries) {
                    country.setLong(1, p.id);
                    country.setLong(2, countryId);
                    country.execute();
                }
            }
        }
    }

    private static void insertCountries(Connection db, ServerData data) throws Exception {
        try (PreparedStatement ps = db.prepareStatement("INSERT INTO country (country_id, country_name, phone_code,"
                + " language_id, country_key, language_key) VALUES (?,?,?,?,?,?)")) {
            for (Country c : data.countries.values()) {
                ps.setLong(1, c.id);
                ps.setString(2, c.name);
                ps.setString(3, c.phone);
                ps.setString(4, c.languageId);
                ps.setString(5, c.key);
                ps.setString(6, c.language);
                ps.execute();
            }
        }
    }
}
