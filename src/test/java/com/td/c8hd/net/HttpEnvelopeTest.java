/*
 * Posts through `Http.postJson` to a JDK HttpServer on a free local port and checks how JsonCB
 * handles the {ret, data, msg} envelope. A `ret` of 0, whether sent as a string or a number,
 * yields `data` decoded as a String, a bean or a list. Any other `ret` yields an ErrorRetException
 * that carries `msg`, and HTTP 401 yields a NotLoginException. The server picks its reply from the
 * end of the request path. Each post clears the shared response and error fields, then polls until
 * the callback fills one of them.
 */
package com.td.c8hd.net;

import com.sun.net.httpserver.HttpServer;
import com.td.c8hd.manager.Loginbean;
import com.td.c8hd.net.bean.XianQuBean;
import com.td.c8hd.net.cbs.JsonCB;
import com.td.c8hd.net.exceptions.NotLoginException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import static com.td.c8hd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The envelope rules of Http.postJson with JsonCB / LoginCB, against a server started here. */
@RunWith(RobolectricTestRunner.class)
public class HttpEnvelopeTest {

    private HttpServer server;
    private String base;
    private Object response;
    private Exception error;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back after `start()` to build `base`
        // and the `c8hd.server` property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The default reply sends `ret` as the string "0", while /bean sends it as a number,
            // so both forms are covered.
            String body = "{\"ret\":\"0\",\"data\":\"abc\"}";
            int code = 200;
            if (path.endsWith("/bean")) body = "{\"ret\":0,\"data\":{\"id\":7,\"driverType\":2,\"cityId\":3}}";
            if (path.endsWith("/list")) body = "{\"ret\":\"0\",\"data\":[{\"countyName\":\"东区\",\"countyId\":11},{\"countyName\":\"西区\",\"countyId\":12}]}";
            if (path.endsWith("/error")) body = "{\"ret\":\"3\",\"data\":null,\"msg\":\"密码错误\"}";
            // /login keeps the default body, which has ret "0", so only the 401 status can produce
            // NotLoginException.
            if (path.endsWith("/login")) code = 401;
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/driver/api/";
        System.setProperty("c8hd.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // `stop(0)` closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Both fields are cleared first, so a value left by an earlier post cannot end the wait.
     */
    private <T> void post(String path, JsonCB<T> cb) {
        response = null;
        error = null;
        Http.postJson(this, base + path, Collections.singletonMap("id", "7"), cb);
        waitUntil(path, () -> response != null || error != null);
    }

    /**
     * Each call site subclasses this anonymously, for example `new Capture<String>() {}`, so the
     * type argument is kept in the subclass's generic superclass signature.
     */
    abstract class Capture<T> extends JsonCB<T> {
        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
        }

        @Override
        public void onResponse(T r, int id) {
            response = r;
        }
    }

    @Test
    public void okDecodesStringBeanAndList() {
        post("string", new Capture<String>() {});
        assertEquals("abc", response);

        post("bean", new Capture<Loginbean>() {});
        Loginbean login = (Loginbean) response;
        // The three fields are joined into one string, so one assertion checks id 7, driverType 2
        // and cityId 3 from the /bean reply.
        assertEquals("7 2 3", login.getId() + " " + login.getDriverType() + " " + login.getCityId());

        post("list", new Capture<List<XianQuBean>>() {});
        List<?> list = (List<?>) response;
        assertEquals(2, list.size());
        assertEquals("西区", ((XianQuBean) list.get(1)).getCountyName());
        assertEquals(12, ((XianQuBean) list.get(1)).getCountyId());
    }

    @Test
    public void otherRetIsAnErrorCarryingTheMessage() {
        post("error", new Capture<String>() {});
        assertTrue(error instanceof JsonCB.ErrorRetException);
        assertEquals("密码错误", ((JsonCB.ErrorRetException) error).error.message);
    }

    @Test
    public void http401IsNotLogin() {
        post("login", new Capture<String>() {});
        assertTrue(String.valueOf(error), error instanceof NotLoginException);
    }
}
