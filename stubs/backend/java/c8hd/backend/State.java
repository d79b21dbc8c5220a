// Stands in for the app's backend: the in-memory state of the replacement server, seeded from seed.json.
package c8hd.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class State {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final String base;
    final List<JsonObject> drivers = new ArrayList<>();
    /** Newest assignment first: pageQuery lists in this order. */
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> bills = new ArrayList<>();
    final List<JsonObject> cash = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> counties = new ArrayList<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** The current exchange of each order: orderId, code, status 1..4, driverId (the handing driver), createTime. */
    final Map<String, JsonObject> exchanges = new LinkedHashMap<>();
    /** Finished hand-overs: orderId, fromDriverId, toDriverId, createTime. */
    final List<JsonObject> handovers = new ArrayList<>();
    final Map<String, String> receiveCodes = new LinkedHashMap<>();
    final Map<String, JsonObject> complaints = new LinkedHashMap<>();
    /** Payments asked for by createNative / xqcreateNative: kind, price, paid. */
    final Map<String, JsonObject> payments = new LinkedHashMap<>();
    final List<String> appIds = new ArrayList<>();
    /** Served bytes by request path: "/files/<name>" and OSS object paths. */
    final Map<String, byte[]> files = new LinkedHashMap<>();

    private State(String base) {
        this.base = base;
    }

    static State load(String base) {
        State s = new State(base);
        JsonObject seed;
        try (InputStream in = State.class.getResourceAsStream("/c8hd/backend/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
        seed = resolve(seed, base, LocalDate.now()).getAsJsonObject();
        add(s.drivers, seed.getAsJsonArray("drivers"));
        add(s.counties, seed.getAsJsonArray("counties"));
        add(s.bills, seed.getAsJsonArray("bills"));
        add(s.cash, seed.getAsJsonArray("cash"));
        add(s.messages, seed.getAsJsonArray("messages"));
        JsonObject defaults = seed.getAsJsonObject("orderDefaults");
        int id = 1;
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject order = defaults.deepCopy();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                order.add(f.getKey(), f.getValue());
            }
            order.addProperty("id", id++);
            s.orders.add(order);
        }
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            String v = f.getValue().getAsString();
            s.files.put("/files/" + f.getKey(), "@png".equals(v) ? Png.qr(f.getKey()) : v.getBytes(StandardCharsets.UTF_8));
        }
        return s;
    }

    private static void add(List<JsonObject> to, JsonArray from) {
        for (JsonElement e : from) {
            to.add(e.getAsJsonObject());
        }
    }

    private static final Pattern DAY = Pattern.compile("@d([+-]?\\d+)");
    private static final Pattern MONTH_DAY = Pattern.compile("@m([+-]?\\d+)/(\\d+)");

    /** Replaces {base}, @dN and @mK/D in every string of the seed. */
    private static JsonElement resolve(JsonElement e, String base, LocalDate today) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                o.add(f.getKey(), resolve(f.getValue(), base, today));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(resolve(x, base, today));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString().replace("{base}", base);
            Matcher m = DAY.matcher(v);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(out, today.plusDays(Integer.parseInt(m.group(1))).toString());
            }
            m.appendTail(out);
            m = MONTH_DAY.matcher(out.toString());
            out = new StringBuffer();
            while (m.find()) {
                int k = Integer.parseInt(m.group(1));
                LocalDate month = today.withDayOfMonth(1).plusMonths(k);
                int last = k == 0 ? today.getDayOfMonth() : month.lengthOfMonth();
                m.appendReplacement(out, month.withDayOfMonth(Math.min(Integer.parseInt(m.group(2)), last)).toString());
            }
            m.appendTail(out);
            return new JsonPrimitive(out.toString());
        }
        return e;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    JsonObject driver(String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject d : drivers) {
            if (d.get("id").getAsString().equals(id.trim())) {
                return d;
            }
        }
        return null;
    }

    JsonObject driverByPhone(String phone) {
        for (JsonObject d : drivers) {
            if (d.get("phone").getAsString().equals(phone)) {
                return d;
            }
        }
        return null;
    }

    JsonObject order(String orderId) {
        if (orderId == null) {
            return null;
        }
        for (JsonObject o : orders) {
            if (o.get("orderId").getAsString().equals(orderId.trim())) {
                return o;
            }
        }
        return null;
    }

    JsonObject message(String id) {
        for (JsonObject m : messages) {
            if (m.get("id").getAsString().equals(id == null ? null : id.trim())) {
                return m;
            }
        }
        return null;
    }

    /** Puts the order first, so the driver's lists show a newly assigned order on page 1. */
    void toFront(JsonObject order) {
        orders.remove(order);
        orders.add(0, order);
    }

    /** The whole state as one JSON object (a copy). */
    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.add("drivers", array(drivers));
        o.add("orders", array(orders));
        o.add("bills", array(bills));
        o.add("cash", array(cash));
        o.add("messages", array(messages));
        o.add("counties", array(counties));
        o.add("smsCodes", map(smsCodes));
        o.add("exchanges", array(new ArrayList<>(exchanges.values())));
        o.add("handovers", array(handovers));
        o.add("receiveCodes", map(receiveCodes));
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonObject> e : complaints.entrySet()) {
            c.add(e.getKey(), e.getValue().deepCopy());
        }
        o.add("complaints", c);
        JsonObject p = new JsonObject();
        for (Map.Entry<String, JsonObject> e : payments.entrySet()) {
            p.add(e.getKey(), e.getValue().deepCopy());
        }
        o.add("payments", p);
        JsonArray ids = new JsonArray();
        for (String a : appIds) {
            ids.add(a);
        }
        o.add("appIds", ids);
        JsonArray names = new JsonArray();
        for (String f : files.keySet()) {
            names.add(f);
        }
        o.add("files", names);
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o.deepCopy());
        }
        return a;
    }

    private static JsonObject map(Map<String, String> m) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : m.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }
}
