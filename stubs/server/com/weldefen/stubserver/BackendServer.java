// Backend stand-in: the app's server is not here. This small HTTP server on 127.0.0.1 reads the
// app's requests as its interceptors write them and answers as its converters read them, doing
// the work on in-memory state seeded from seed.json.
package com.weldefen.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class BackendServer extends Dispatcher {

    /** A handler refuses a request with the message the app shows. */
    public static final class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    /** Thrown for an unknown or missing token: answered with HTTP 401. */
    static final class Unauthorized extends RuntimeException {
    }

    public interface Handler {
        Object handle(Call call);
    }

    /** One decoded API call: its method name, its fields and the caller's token. */
    public final class Call {
        public final String method;
        public final Map<String, String> params;
        public final String token;

        Call(String method, Map<String, String> params, String token) {
            this.method = method;
            this.params = params;
            this.token = token;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The logged-in customer, or 401. */
        public State.Customer customer() {
            State.Customer c = token == null ? null : state.byToken(token);
            if (c == null) {
                throw new Unauthorized();
            }
            return c;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final MockWebServer web = new MockWebServer();
    private final Map<String, Handler> handlers = new HashMap<>();
    public final State state;

    public BackendServer() {
        state = State.seed(new InputStreamReader(
                BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8));
        Handlers.register(this);
        LoginHandlers.register(this);
        MallHandlers.register(this);
        CouponHandlers.register(this);
        AccountHandlers.register(this);
        WelfareHandlers.register(this);
        AdvanceHandlers.register(this);
        RechargeHandlers.register(this);
        ServiceHandlers.register(this);
        ProfileHandlers.register(this);
        web.setDispatcher(this);
    }

    /** Adds a group's seed file (beside this class) to the state. */
    void seed(String name) {
        state.add(new InputStreamReader(BackendServer.class.getResourceAsStream(name), StandardCharsets.UTF_8));
    }

    /** Sets the method's handler; gives back the one it replaces (a test may hold an answer, then hand on). */
    public Handler on(String method, Handler handler) {
        return handlers.put(method, handler);
    }

    public void start() throws IOException {
        Payments.resetBankAnswer();
        web.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @Override
    public void shutdown() {
        try {
            web.shutdown();
        } catch (IOException e) {
            // the app's background calls may still hold connections; they end with the test
            System.err.println("backend stand-in: " + e.getMessage());
        }
    }

    /** The root the app's base URLs point at, e.g. http://127.0.0.1:PORT/ */
    public String url() {
        return web.url("/").toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        try {
            if (path.startsWith("/gw/file/upload")) {
                return upload(request);
            }
            MockResponse page = ServiceHandlers.page(this, request); // the vendor's page, the bridge pages
            if (page != null) {
                return page;
            }
            if (path.startsWith("/gw/")) {
                return gateway(request);
            }
            if (path.startsWith("/api/")) {
                return api(request);
            }
            if (path.startsWith("/static/version")) {
                return json(state.version);
            }
            if (path.startsWith("/static/maintenance")) {
                return json(state.maintenance);
            }
            if (path.startsWith("/static/image/")) {
                synchronized (state) {
                    return image(path, LoginHandlers.pictureCode(state, path));
                }
            }
            if (request.getRequestUrl().encodedPath().equals("/h5/quickpay")) {
                synchronized (state) {
                    return state.pay.bankPage(request);
                }
            }
            if (path.startsWith("/h5/")) {
                synchronized (state) {
                    return Pages.page(state, request);
                }
            }
            return new MockResponse().setResponseCode(404);
        } catch (Unauthorized e) {
            return new MockResponse().setResponseCode(401);
        }
    }

    /** The main API: form field p = Base64(RSA(JSON {data: JSON {method, v, fields...}, token})). */
    private MockResponse api(RecordedRequest request) {
        String form = request.getBody().readUtf8();
        String p = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("p=")) {
                p = decodeUrl(pair.substring(2));
            }
        }
        JsonObject outer = JsonParser.parseString(new String(Crypto.rsaDecrypt(p), StandardCharsets.UTF_8)).getAsJsonObject();
        String token = outer.has("token") ? outer.get("token").getAsString() : null;
        JsonObject data = JsonParser.parseString(outer.get("data").getAsString()).getAsJsonObject();
        Map<String, String> params = new LinkedHashMap<>();
        for (String k : data.keySet()) {
            params.put(k, data.get(k).isJsonPrimitive() ? data.get(k).getAsString() : data.get(k).toString());
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Object payload = invoke(new Call(params.get("method"), params, token));
            envelope.put("returnCode", "success");
            envelope.put("returnMessage", "");
            envelope.put("returnObject", Crypto.desEncrypt(GSON.toJson(payload)));
        } catch (Refusal r) {
            envelope.put("returnCode", "failure");
            envelope.put("returnMessage", r.getMessage());
        }
        return json(envelope);
    }

    /** The app gateway: JSON {channel, sign, message} carrying the fields, token and method. */
    private MockResponse gateway(RecordedRequest request) {
        String body = request.getBody().readUtf8();
        JsonObject fields;
        if ("0".equals(request.getHeader("isNeedEncrypt"))) {
            fields = JsonParser.parseString(body).getAsJsonObject();
        } else {
            JsonObject wrapped = JsonParser.parseString(body).getAsJsonObject();
            String base64Body = Crypto.gatewayDecrypt(wrapped.get("message").getAsString());
            if (!Crypto.gatewayVerify(base64Body, wrapped.get("sign").getAsString())) {
                return json(gatewayEnvelope(false, "签名错误", null));
            }
            fields = JsonParser.parseString(new String(java.util.Base64.getDecoder().decode(base64Body),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String k : fields.keySet()) {
            params.put(k, fields.get(k).getAsString());
        }
        String method = params.containsKey("method") ? params.get("method") : request.getHeader("method");
        String token = params.containsKey("token") ? params.get("token") : request.getHeader("token");
        if (token != null && token.isEmpty()) {
            token = null;
        }
        try {
            Object payload = invoke(new Call(method, params, token));
            if (payload instanceof String) {
                // the app's gateway converter reads a plain string answer (a picture's address) only in this shape
                return json(Handlers.map("errorcode", "0", "msg", "", "data", payload));
            }
            return json(gatewayEnvelope(true, "", payload));
        } catch (Refusal r) {
            return json(gatewayEnvelope(false, r.getMessage(), null));
        }
    }

    /** Multipart uploads (avatar, feedback): answered in both shapes that their readers take. */
    private MockResponse upload(RecordedRequest request) {
        Map<String, String> params = ProfileHandlers.multipart(request);
        Map<String, Object> envelope;
        try {
            Object data = invoke(new Call(request.getHeader("method"), params, params.get("token")));
            envelope = gatewayEnvelope(true, "", data);
            envelope.put("returnCode", "success");
        } catch (Refusal r) {
            envelope = gatewayEnvelope(false, r.getMessage(), null);
            envelope.put("returnCode", "failure");
            envelope.put("returnMessage", r.getMessage());
        }
        return json(envelope);
    }

    private static Map<String, Object> gatewayEnvelope(boolean success, String msg, Object data) {
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("success", success);
        meta.put("msg", msg);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("meta", meta);
        // a refusal carries no data: the app's converter reads null as none, whatever type it expects
        envelope.put("data", data == null && success ? new HashMap<>() : data);
        return envelope;
    }

    private Object invoke(Call call) {
        Handler handler = handlers.get(call.method);
        if (handler == null) {
            throw new Refusal("未知的接口: " + call.method);
        }
        synchronized (state) {
            return handler.handle(call);
        }
    }

    private MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body).replace("{server}", url()));
    }

    /** A plain placeholder picture: one solid colour, told apart by the name's hash; a picture code's picture shows its letters. */
    private static MockResponse image(String path, String letters) {
        int w = letters == null ? 64 : 120;
        int h = letters == null ? 64 : 50;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(letters == null ? new java.awt.Color(0x404040 | (path.hashCode() & 0xBFBFBF)) : new java.awt.Color(0xF2F2F2));
        g.fillRect(0, 0, w, h);
        if (letters != null) {
            g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 34));
            g.setColor(new java.awt.Color(0x1A3C8C));
            java.awt.FontMetrics metrics = g.getFontMetrics();
            g.drawString(letters, (w - metrics.stringWidth(letters)) / 2, (h + metrics.getAscent() - metrics.getDescent()) / 2);
        }
        g.dispose();
        okio.Buffer out = new okio.Buffer();
        try {
            javax.imageio.ImageIO.write(img, "png", out.outputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(out);
    }

    private static String decodeUrl(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

}
