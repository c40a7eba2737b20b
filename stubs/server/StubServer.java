package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver plus Gson) that answers the endpoints of the app's API interfaces
 * from in-memory state (State, seeded from seed.json). Tests and the start command start it
 * in-process with start(port) and point the app's base URL at baseUrl().
 *
 * This class holds the routing by path, the query/form/multipart parsing, the HttpResult JSON
 * helpers and the token to user lookup. Each API area registers its paths through route(...)
 * from its own Routes class.
 */
public class StubServer {

    /** One API area: answers the paths it registered. */
    public interface Routes {
        /** Returns the object to send as JSON, or a Reply for raw bytes. */
        Object handle(Request req) throws Exception;
    }

    /** Raw bytes answer (download, image). */
    public static class Reply {
        public final String contentType;
        public final byte[] body;

        public Reply(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One uploaded multipart part. */
    public static class Part {
        public String name;
        public String fileName;
        public String contentType;
        public byte[] body;
    }

    /** The HttpResult form: code 1 success, -2 login expired, other codes carry msg. */
    public static class Result {
        public int code;
        public String msg;
        public Object data;
        public Object account;

        public Result(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    public static final String PREFIX = "/app/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mHttp;
    private final State mState;
    private final Map<String, Routes> mRoutes = new HashMap<>();

    private StubServer(HttpServer http, State state) {
        mHttp = http;
        mState = state;
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with freshly seeded state. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final StubServer server = new StubServer(http, new State());
            new HomeRoutes(server);
            new UserRoutes(server);
            new SignInRoutes(server);
            new AlibabaRoutes(server);
            new DownloadRoutes(server);
            // the mall's goods and cart after the circles: it answers cart/count and cart/settle for both
            new MallGoodsRoutes(server, new MallShareRoutes(server));
            new MallOrderRoutes(server);
            new MallMoneyRoutes(server);
            new MallNoticeRoutes(server);
            new MallAccountRoutes(server);
            new WeChatRoutes(server);
            http.createContext(PREFIX, new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    server.serve(exchange);
                }
            });
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        mHttp.stop(0);
    }

    public State state() {
        return mState;
    }

    /** The last auth code "sent" by SMS to this phone, or null: what the user would read. */
    public String smsCode(String phone) {
        synchronized (mState) {
            State.Code code = mState.codes.get(phone);
            return code == null ? null : code.code;
        }
    }

    /** Registers paths (relative to baseUrl, e.g. "act/welfareData"; "" is the base itself). */
    public void route(Routes routes, String... paths) {
        for (String path : paths) {
            mRoutes.put(path, routes);
        }
    }

    /** The routes that answer a path (a test swaps one in and back). */
    public Routes routes(String path) {
        return mRoutes.get(path);
    }

    // ---- HttpResult helpers ----

    public static Result ok(Object data) {
        return new Result(1, "成功", data);
    }

    public static Result fail(String msg) {
        return new Result(-1, msg, null);
    }

    public static Result expired() {
        return new Result(-2, "登录已失效，请重新登录", null);
    }

    /** One page of a list in the paging form of the beans (pageNo, isHasNext, result ...). */
    public static Map<String, Object> page(List<?> all, int pageNo, int pageSize) {
        int pageCount = (all.size() + pageSize - 1) / pageSize;
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("totalCount", all.size());
        page.put("totalPages", pageCount);
        page.put("isHasNext", pageNo < pageCount);
        page.put("nextPage", pageNo < pageCount ? pageNo + 1 : pageNo);
        page.put("result", new ArrayList<>(all.subList(from, to)));
        return page;
    }

    // ---- requests ----

    /** One request: its path relative to baseUrl, query and form values, multipart parts. */
    public class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Part> parts = new HashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The value, or "" when absent. */
        public String text(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** pageNo, at least 1. */
        public int pageNo() {
            return Math.max(1, intParam("pageNo", 1));
        }

        /** The user the token param belongs to, or null (unknown or replaced token). */
        public State.User user() {
            String token = params.get("token");
            return token == null ? null : mState.usersByToken.get(token);
        }

        public String baseUrl() {
            return StubServer.this.baseUrl();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            Routes routes = mRoutes.get(path);
            if (routes == null) {
                send(exchange, 404, "application/json; charset=utf-8",
                        GSON.toJson(fail("no such endpoint: " + path)).getBytes("UTF-8"));
                return;
            }
            Request req = new Request(exchange.getRequestMethod(), path);
            parseForm(exchange.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, "UTF-8"), req.params);
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, req.parts);
            }
            Object answer;
            synchronized (mState) {
                answer = routes.handle(req);
            }
            if (answer instanceof Reply) {
                Reply reply = (Reply) answer;
                send(exchange, 200, reply.contentType, reply.body);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes("UTF-8"));
            }
        } catch (Exception e) {
            send(exchange, 500, "application/json; charset=utf-8",
                    GSON.toJson(fail(String.valueOf(e))).getBytes("UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body on its boundary; each part keeps its name and bytes. */
    private static void parseMultipart(byte[] body, String type, Map<String, Part> into) throws IOException {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2; // after the CRLF
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, headersStart, headersEnd - headersStart, "UTF-8");
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int dataStart = headersEnd + 4;
            int dataEnd = next - 2; // the CRLF before the delimiter
            part.body = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, part.body, 0, part.body.length);
            if (part.name != null) {
                into.put(part.name, part);
            }
            start = next;
        }
    }

    private static String attribute(String header, String name) {
        String key = "; " + name + "=\"";
        int at = header.indexOf(key);
        if (at < 0) {
            return null;
        }
        int from = at + key.length();
        return header.substring(from, header.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
