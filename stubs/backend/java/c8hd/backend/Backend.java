// Stands in for the app's backend: a small working replacement server on 127.0.0.1, written from the app's callers.
package c8hd.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * The server. Run: main(args) with args[0] = port. In tests: {@code Backend b = Backend.start(0);}
 * then point the app at {@link #url()}, read what the server kept through {@link #order}, {@link #driver},
 * {@link #smsCode} or {@link #state}, and {@link #stop()} it.
 */
public class Backend {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final CountDownLatch stopped = new CountDownLatch(1);
    private final State state;
    private final Api api;
    private int uploads;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        state = State.load("http://127.0.0.1:" + server.getAddress().getPort());
        api = new Api(state);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with the seed state. */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.server.start();
        return b;
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend listening on " + b.url());
        b.stopped.await();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT" */
    public String url() {
        return state.base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        stopped.countDown();
    }

    /** The last SMS code issued for the phone by sms/code.json, or null. */
    public synchronized String smsCode(String phone) {
        return state.smsCodes.get(phone);
    }

    /** A copy of the stored order (PushOrderBean field names), or null. */
    public synchronized JsonObject order(String orderId) {
        JsonObject o = state.order(orderId);
        return o == null ? null : o.deepCopy();
    }

    /**
     * A copy of the stored driver, or null: id, phone, password, cityId, driverType, name, the profile fields kept
     * by driverInfo, workingStatus, freightType, positionLat, positionLng, positionTime, deviceId.
     */
    public synchronized JsonObject driver(String id) {
        JsonObject d = state.driver(id);
        return d == null ? null : d.deepCopy();
    }

    /**
     * A copy of the whole state: drivers, orders, bills, cash, messages, counties, smsCodes, exchanges, handovers,
     * receiveCodes, complaints, payments, appIds, files (served paths).
     */
    public synchronized JsonObject state() {
        return state.toJson();
    }

    /** Pays what createNative / xqcreateNative asked for (as a GET of the pay URL does); false when nothing was asked. */
    public synchronized boolean pay(String orderId) {
        return api.pay(orderId);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The app's paths start with "//", which java.net.URI would read as an authority: use the raw text.
            String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/{2,}", "/");
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                if (path.startsWith("/driver/") || path.startsWith("/common/") || path.startsWith("/out/")) {
                    api(ex, path, body);
                } else if (path.startsWith("/pay/") && "GET".equals(method)) {
                    boolean paid = api.pay(path.substring("/pay/".length()));
                    send(ex, paid ? 200 : 404, "text/html; charset=utf-8",
                            (paid ? "<html><body>支付成功</body></html>" : "").getBytes(StandardCharsets.UTF_8));
                } else if ("PUT".equals(method) && !path.startsWith("/files/") && !path.startsWith("/pay/")) {
                    // Any PUT outside /files/ and /pay/ is stored as an object without checking
                    // the request's signature or headers, unlike OSS, which refuses a write whose
                    // signature does not match unless the bucket allows anonymous writes.
                    state.files.put(path, body);
                    ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                    ex.getResponseHeaders().set("x-oss-request-id", "backend-" + state.files.size());
                    send(ex, 200, null, new byte[0]);
                } else if (("GET".equals(method) || "HEAD".equals(method)) && state.files.containsKey(path)) {
                    send(ex, 200, contentType(path), state.files.get(path));
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, byte[] body) throws IOException {
        JsonObject reply = new JsonObject();
        int code = 200;
        try {
            JsonElement data;
            if (path.equals("/driver/api/img/uploadImg") || path.equals("/driver/api/order/upload")) {
                data = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                Function<JsonObject, JsonElement> route = api.routes.get(path);
                if (route == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                data = route.apply(parse(body));
            }
            reply.addProperty("ret", "0");
            reply.add("data", data == null ? JsonNull.INSTANCE : data);
            reply.addProperty("msg", "成功");
        } catch (Api.Fail f) {
            reply.addProperty("ret", f.ret);
            reply.add("data", JsonNull.INSTANCE);
            reply.addProperty("msg", f.getMessage());
        } catch (Api.NotLogin n) {
            code = 401;
            reply.addProperty("ret", "401");
            reply.add("data", JsonNull.INSTANCE);
            reply.addProperty("msg", "请先登录");
        }
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject parse(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Api.Fail("请求格式错误");
    }

    /** multipart/form-data: keeps the part named "file" and answers its URL. */
    private JsonElement upload(String contentType, byte[] body) {
        String boundary = null;
        if (contentType != null) {
            for (String p : contentType.split(";")) {
                p = p.trim();
                if (p.toLowerCase().startsWith("boundary=")) {
                    boundary = p.substring("boundary=".length()).replace("\"", "");
                }
            }
        }
        if (boundary == null) {
            throw new Api.Fail("没有上传文件");
        }
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter may open the body without a CRLF before it.
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int next = indexOf(body, delim, dataStart);
            if (next < 0) {
                break;
            }
            if ("file".equals(param(headers, "name"))) {
                String fileName = param(headers, "filename");
                String safe = fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                String path = "/files/" + (++uploads) + "-" + safe;
                state.files.put(path, Arrays.copyOfRange(body, dataStart, next));
                return new JsonPrimitive(state.base + path);
            }
            pos = next + 2;
        }
        throw new Api.Fail("没有上传文件");
    }

    /** A parameter of the Content-Disposition line, e.g. name="file". */
    private static String param(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(name + "=")) {
                    return p.substring(name.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, body.length == 0 || head ? -1 : body.length);
        if (body.length > 0 && !head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
