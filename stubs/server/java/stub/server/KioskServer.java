/*
 * A replacement of the kiosk vendor's server, written for this project (not the vendor's code).
 * KioskServer answers every https call the app makes, on the vendor's host names, from the data files in
 * stubs/server/data. It is started in-process by the tests and alone by main(). Its static methods are
 * the control API the tests use.
 */
package stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import stub.server.ServerData.PriceChange;
import stub.server.ServerData.PriceList;

/**
 * The replacement server. System properties: kiosk.ip (address to bind, default 127.0.0.1; port 443),
 * kiosk.data (the data folder, default stubs/server/data), kiosk.keystore and kiosk.keystore.password (the
 * PKCS12 key pair, alias kiosk; default the JVM's javax.net.ssl.trustStore, which the build makes from the
 * same key pair), kiosk.verbose=true (print each request).
 */
public final class KioskServer {

    /** One request, as the handlers see it. */
    static final class Request {
        String method;
        String host;
        String path;
        String url;
        String remoteIp;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> form = new LinkedHashMap<>();

        String query(String name) {
            return query.get(name);
        }
    }

    /** One answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(String json) {
            return new Reply(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply xml(String xml) {
            return new Reply(200, "application/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Object LIFECYCLE = new Object();
    private static HttpsServer server;
    private static State state;

    private KioskServer() {
    }

    // ---------------------------------------------------------------- control API

    /** Starts the server on kiosk.ip:443 unless it runs; loads the data files on first use. */
    public static void start() {
        synchronized (LIFECYCLE) {
            if (server != null) {
                return;
            }
            synchronized (KioskServer.class) {
                if (state == null) {
                    state = new State(load());
                }
            }
            try {
                String ip = System.getProperty("kiosk.ip", "127.0.0.1");
                HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(ip), 443), 50);
                s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                s.createContext("/", KioskServer::handle);
                s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "kiosk-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                server = s;
            } catch (Exception e) {
                throw new IllegalStateException("kiosk server: can't serve https on "
                        + System.getProperty("kiosk.ip", "127.0.0.1") + ":443 (root needed, one JVM at a time)", e);
            }
        }
    }

    /**
     * Reloads the data files and forgets everything else: kiosks registered on the fly, catalogue
     * versions (back to version 1), added price changes, TANs, redeemed codes, activated cards, what
     * was received; reachable again, registration as kiosks.txt says.
     */
    public static synchronized void reset() {
        state = new State(load());
    }

    /** false: every request is answered 503 (the server is "down"); true: served again. */
    public static synchronized void setReachable(boolean reachable) {
        state().reachable = reachable;
    }

    /** Opens or closes the registration of kiosk app ids the server has not seen. */
    public static synchronized void setRegistrationOpen(boolean open) {
        state().registrationOpen = open;
    }

    /** A new catalogue version: a new database at a new dbLocation and a new configuration timestamp. */
    public static synchronized void publishNewCatalogueVersion() {
        state().publish();
    }

    /** The dbLocation the configuration names now. */
    public static synchronized String dbLocation() {
        return state().dbLocation();
    }

    /**
     * A price change stamped now in the list listKey (e.g. "UVP" or "KIOSK") for the article number;
     * the price service answers it to kiosks whose timestamp is older.
     */
    public static synchronized void addPriceChange(String listKey, String articleNo, String price) {
        State s = state();
        PriceList list = s.data.priceLists.get(listKey);
        if (list == null || s.data.productByArticleNo(articleNo) == null) {
            throw new IllegalArgumentException("unknown price list " + listKey + " or article " + articleNo);
        }
        String normalized = new java.math.BigDecimal(price).toPlainString();
        s.addedChanges.add(new PriceChange(listKey, articleNo, normalized, s.stamp(), java.util.UUID.randomUUID().toString()));
    }

    /**
     * What the server received, oldest first. Kinds: "request" (every request: "METHOD URL"),
     * "login" (the cashdesk requests' JSON), "mail" (feedback and transaction e-mails: the request JSON),
     * "newsletter" and "token" (the request JSON), "transaction" (one JSON object per reservation,
     * delivery or redemption call: op, its parameters and the XML answered).
     */
    public static synchronized List<String> received(String kind) {
        return new ArrayList<>(state().received.getOrDefault(kind, List.of()));
    }

    /** Starts the server alone and waits; see the README. */
    public static void main(String[] args) throws InterruptedException {
        if (System.getProperty("kiosk.verbose") == null) {
            System.setProperty("kiosk.verbose", "true");
        }
        start();
        System.out.println("kiosk server (a replacement of the vendor's server) on https://"
                + System.getProperty("kiosk.ip", "127.0.0.1") + ":443, data " + dataDir().toAbsolutePath()
                + ", database " + dbLocation());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing

    private static State state() {
        if (state == null) {
            state = new State(load());
        }
        return state;
    }

    private static Path dataDir() {
        return Paths.get(System.getProperty("kiosk.data", "stubs/server/data"));
    }

    private static ServerData load() {
        try {
            return new ServerData(dataDir());
        } catch (IOException e) {
            throw new IllegalStateException("kiosk server: can't read the data in " + dataDir().toAbsolutePath(), e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("kiosk.keystore", System.getProperty("javax.net.ssl.trustStore", "target/kiosk.p12"));
        char[] password = System.getProperty("kiosk.keystore.password", "kiosk-stub").toCharArray();
        // the JDK's own providers: a test JVM may have another TLS provider (Conscrypt) in first place
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = java.nio.file.Files.newInputStream(Paths.get(file))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        // One engine now sets up the JDK's TLS tables (named groups, signature schemes) while the
        // JDK's providers come first: later, under Robolectric, Conscrypt would be asked instead.
        context.createSSLEngine();
        return context;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = request(ex);
            synchronized (KioskServer.class) {
                State s = state();
                s.log("request", r.method + " " + r.url);
                if (Boolean.getBoolean("kiosk.verbose")) {
                    System.out.println(r.method + " " + r.url);
                }
                reply = s.reachable ? route(s, r) : Reply.text(503, "service unavailable");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    private static Request request(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "" : host.toLowerCase().replaceFirst(":443$", "");
        r.path = ex.getRequestURI().getPath();
        r.url = "https://" + r.host + ex.getRequestURI().getRawPath()
                + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
        r.remoteIp = ex.getRemoteAddress().getAddress().getHostAddress();
        r.query = form(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (r.method.equals("POST")) {
                r.form = form(new String(body, StandardCharsets.UTF_8));
            }
        }
        return r;
    }

    /** Parses "a=1&b=x+y" (form body or query string). */
    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                map.put(name, value);
            }
        }
        return map;
    }

    private static boolean on(Request r, String... hosts) {
        for (String h : hosts) {
            if (h.equals(r.host)) {
                return true;
            }
        }
        return false;
    }

    /** Which call it is: by host, method and path, as the app's URLs name them. */
    private static Reply route(State s, Request r) throws Exception {
        String p = r.path;
        boolean get = r.method.equals("GET");
        boolean post = r.method.equals("POST");
        String vendor = "api.vendor.example";
        String kioskApi = "kiosk-api.example";
        if (get && p.startsWith("/kioskcoa-prod/coa/configuration")) {
            String rest = p.substring("/kioskcoa-prod/coa/configuration".length());
            if ((rest.isEmpty() || rest.equals("/")) && on(r, "api.kiosk-service.example", vendor, kioskApi)) {
                return Reply.json("{\"result\":true,\"message\":\"configuration service available\"}");
            }
            if (rest.startsWith("/") && on(r, vendor, kioskApi)) {
                return Services.configuration(s, r, rest.substring(1));
            }
        }
        if (get && p.equals("/k-api/geo/location") && on(r, vendor, kioskApi)) {
            return Services.geo(s, r);
        }
        if (get && p.startsWith("/db/") && on(r, kioskApi)) {
            return Services.database(s, p.substring(4));
        }
        if (get && p.startsWith("/images/") && on(r, "www.kiosk.example")) {
            return Services.image(s, p);
        }
        if (post && p.equals("/tajet1/cashdesk/CashdeskService/login") && on(r, vendor)) {
            return Services.login(s, r);
        }
        if (post && (p.equals("/tajet1/mail/Mailservice/sendmail") && on(r, "mail-api.example")
                || p.equals("/gateway/mail/Mailservice/sendmail") && on(r, "api.service.example"))) {
            return Services.mail(s, r);
        }
        if (post && p.equals("/tajet1/silverpop/SilverpopService/addRecipient") && on(r, vendor)) {
            return Services.newsletter(s, r);
        }
        if (post && p.equals("/tajet1/companion/CompanionService/registerToken") && on(r, vendor)) {
            return Services.token(s, r);
        }
        if (get && p.startsWith("/catalog/price/") && on(r, "articlepriceservice.example")) {
            return Services.prices(s, r, p.substring("/catalog/price/".length()));
        }
        if (get && p.startsWith("/tajet1/contentkiosk/transaction/") && on(r, vendor)) {
            return Transactions.handle(s, r, p.substring("/tajet1/contentkiosk/transaction/".length()));
        }
        return Reply.text(404, "no such service: " + r.method + " " + r.url);
    }
}
