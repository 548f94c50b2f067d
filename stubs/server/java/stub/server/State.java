/*
 * A replacement of the kiosk vendor's server, written for this project (not the vendor's code).
 * State is everything the server keeps between requests: the data files, the kiosks registered on the fly,
 * the catalogue version and its database, added price changes, TANs and what was received.
 * KioskServer.reset() replaces it; every use holds the KioskServer class lock.
 */
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import stub.server.ServerData.PriceChange;
import stub.server.ServerData.Product;

final class State {

    /** A reservation the kiosk may deliver once. */
    static final class Tan {
        String tan;
        String kind;
        String appId;
        Product product;
        String serial;
        String phone;
        String countryId;
        boolean delivered;
    }

    final ServerData data;
    boolean reachable = true;
    boolean registrationOpen;
    /** kiosks registered on their first configuration request: app id -> registration time */
    final Map<String, Long> registered = new LinkedHashMap<>();
    int version = 1;
    long publishedAt;
    private final Map<Integer, byte[]> zips = new HashMap<>();
    final List<PriceChange> addedChanges = new ArrayList<>();
    private long lastStamp;
    final Map<String, List<String>> received = new LinkedHashMap<>();
    final Map<String, Tan> tans = new HashMap<>();
    final Set<String> redeemedCodes = new HashSet<>();
    final Set<Long> activatedSerials = new HashSet<>();
    final Random random = new Random();
    long sequence;

    State(ServerData data) {
        this.data = data;
        registrationOpen = data.kioskGlobals.getOrDefault("registration", "open").equals("open");
        publishedAt = stamp();
    }

    /** A time in ms, later than every earlier stamp (so "newer than" never ties). */
    long stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    /** The server's clock: never behind a stamp it gave. */
    long now() {
        return Math.max(System.currentTimeMillis(), lastStamp);
    }

    /** The configuration of a known kiosk (listed or registered on the fly), or null. */
    Map<String, String> kiosk(String appId) {
        if (appId == null) {
            return null;
        }
        Map<String, String> listed = data.kiosks.get(appId);
        if (listed != null) {
            return listed;
        }
        return registered.containsKey(appId) ? data.profile : null;
    }

    void publish() {
        version++;
        publishedAt = stamp();
    }

    String dbLocation() {
        return "https://kiosk-api.example/db/contentcardapp-v" + version + ".zip";
    }

    /** The zip of the current catalogue version, built on first use. */
    byte[] zip() throws Exception {
        byte[] zip = zips.get(version);
        if (zip == null) {
            zip = CatalogueDatabase.buildZip(data, addedChanges, stamp());
            zips.put(version, zip);
        }
        return zip;
    }

    /** The zip of an earlier or the current version, or null. */
    byte[] zip(int v) throws Exception {
        return v == version ? zip() : zips.get(v);
    }

    void log(String kind, String text) {
        received.computeIfAbsent(kind, k -> new ArrayList<>()).add(text);
    }

    String newTan() {
        sequence++;
        return String.format("7%05d%04d", sequence, random.nextInt(10000));
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + random.nextInt(9));
        while (sb.length() < n) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    static UUID uuidOf(String appId) {
        try {
            return UUID.fromString(appId);
        } catch (IllegalArgumentException e) {
            return UUID.nameUUIDFromBytes(appId.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }
}
