/*
 * Stand-in for the app's API server, which can't be had: a small HTTP/1.1 server on 127.0.0.1
 * that answers the paths the app's jobs call, from state kept in memory, in the shapes the app's
 * model classes parse (code 100 on success, another code with resultMsg on a refusal, 405 when a
 * login is needed). It speaks HTTP itself because the JDK's HttpServer always stamps the real time
 * into the Date header, and the app takes the server's clock from that header; here the clock can
 * be set (--clock), so the trade-hour rules can be tried at any hour.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    /** China time, where the market is. */
    public static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A route: what a path answers. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** One request: its path, its query and form fields, its headers (lower-case names) and its session. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final Session session;

        Request(String path, Map<String, String> params, Map<String, String> headers, Session session) {
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.session = session;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String otherwise) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? otherwise : value;
        }

        public double number(String name) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public int integer(String name) {
            return (int) number(name);
        }

        public Store.User user() {
            return session.user;
        }
    }

    /** A cookie session; it may hold the logged-in user and the last picture code. */
    public static final class Session {
        final String id;
        /** The last request, by the server's clock; after SESSION_MINUTES idle the session is gone. */
        volatile long lastSeen;
        public volatile Store.User user;
        public volatile String captcha;
        /** The order token the last trade index handed out. */
        public volatile String token;
        /** Whether the user has proved the old mobile, so that a new one may be bound. */
        public volatile boolean unbound;

        Session(String id) {
            this.id = id;
        }
    }

    /** A reply that is not JSON: its content type and bytes, its status, and when it last changed (0: unknown). */
    public static final class Raw {
        final String type;
        final byte[] body;
        final int status;
        final long lastModified;

        public Raw(String type, byte[] body) {
            this(type, body, 200, 0);
        }

        public Raw(String type, byte[] body, int status, long lastModified) {
            this.type = type;
            this.body = body;
            this.status = status;
            this.lastModified = lastModified;
        }
    }

    /** Minutes a session lasts without a request, as a servlet container's session timeout. */
    public static final int SESSION_MINUTES = 30;

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> loginOnly = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** How many requests each path has had. */
    public final Map<String, java.util.concurrent.atomic.AtomicInteger> hits = new ConcurrentHashMap<>();
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stub-server");
        thread.setDaemon(true);
        return thread;
    });
    private ServerSocket socket;
    /** The server's clock, as an offset from the machine's. */
    private volatile long clockOffset;

    public final Store store = new Store(this);

    public StubServer() {
        Routes.install(this);
    }

    /** Adds a route ("/a/*" answers every path under /a/); a login-only route answers 405 to a session without a user. */
    public void on(String path, boolean needsLogin, Route route) {
        routes.put(path, route);
        loginOnly.put(path, needsLogin);
    }

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public LocalDateTime localNow() {
        return LocalDateTime.ofInstant(new Date(now()).toInstant(), CHINA);
    }

    /** Sets the server's clock to this China-time moment. */
    public void setClock(LocalDateTime chinaTime) {
        clockOffset = chinaTime.atZone(CHINA).toInstant().toEpochMilli() - System.currentTimeMillis();
    }

    public int start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    workers.execute(() -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return socket.getLocalPort();
    }

    public String address() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) {
                    return;
                }
                String[] requestLine = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
                    int colon = header.indexOf(':');
                    if (colon > 0) {
                        headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
                    }
                }
                // Only a Content-Length body is read. An HTTP/1.1 server must also accept a
                // chunked request body, but here such a body stays on the stream and is read as
                // the next request line.
                byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
                for (int read = 0; read < body.length; ) {
                    int n = in.read(body, read, body.length - read);
                    if (n < 0) {
                        return;
                    }
                    read += n;
                }
                respond(out, requestLine.length > 1 ? requestLine[1] : "/", headers, body);
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException e) {
            // the app went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return line.size() == 0 ? null : line.toString("UTF-8");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private void respond(OutputStream out, String target, Map<String, String> headers, byte[] body) throws IOException {
        String rawPath = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        String path = URLDecoder.decode(rawPath, "UTF-8").replaceAll("/+", "/");
        Map<String, String> params = new LinkedHashMap<>();
        if (target.contains("?")) {
            parse(target.substring(target.indexOf('?') + 1), params);
        }
        if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        String setCookie = null;
        String sessionId = cookie(headers.get("cookie"));
        Session session = sessionId == null ? null : sessions.get(sessionId);
        if (session != null && now() - session.lastSeen > SESSION_MINUTES * 60000L) {
            sessions.remove(session.id);
            session = null;
        }
        if (session == null) {
            session = new Session(UUID.randomUUID().toString().replace("-", ""));
            sessions.put(session.id, session);
            setCookie = "JSESSIONID=" + session.id + "; Path=/";
        }
        session.lastSeen = now();
        Object answer;
        int status = 200;
        hits.computeIfAbsent(path, p -> new java.util.concurrent.atomic.AtomicInteger()).incrementAndGet();
        String key = path;
        for (String pattern : routes.keySet()) {
            if (!routes.containsKey(path) && pattern.endsWith("*") && path.startsWith(pattern.substring(0, pattern.length() - 1))) {
                key = pattern;
            }
        }
        Route route = routes.get(key);
        try {
            if (route == null) {
                status = 404;
                answer = Routes.reply(404, "没有这个接口：" + path, null);
            } else if (loginOnly.get(key) && session.user == null) {
                answer = Routes.reply(405, "请先登录", null);
            } else {
                answer = route.answer(new Request(path, params, headers, session));
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = Routes.reply(500, "服务器错误：" + e, null);
        }
        byte[] content;
        String type;
        long lastModified = 0;
        if (answer instanceof Raw) {
            content = ((Raw) answer).body;
            type = ((Raw) answer).type;
            status = ((Raw) answer).status;
            lastModified = ((Raw) answer).lastModified;
        } else {
            content = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
        httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(status == 200 ? " OK" : " Error").append("\r\n")
                .append("Date: ").append(httpDate.format(new Date(now()))).append("\r\n");
        if (lastModified > 0) {
            head.append("Last-Modified: ").append(httpDate.format(new Date(lastModified))).append("\r\n");
        }
        head
                .append("Content-Type: ").append(type).append("\r\n")
                .append("Content-Length: ").append(content.length).append("\r\n");
        if (setCookie != null) {
            head.append("Set-Cookie: ").append(setCookie).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(content);
        out.flush();
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("JSESSIONID")) {
                return pair[1];
            }
        }
        return null;
    }

    /** Forgets the session's user, as a logout does. */
    public void logout(Session session) {
        session.user = null;
    }

    static byte[] file(String path) throws IOException {
        return Files.readAllBytes(Paths.get(path));
    }

    /**
     * Runs the server alone: --port N (0 picks a free one), --clock yyyy-MM-ddTHH:mm (China time).
     */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        int port = 0;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            } else if (args[i].equals("--clock")) {
                server.setClock(LocalDateTime.parse(args[i + 1]));
            }
        }
        server.start(port);
        System.out.println("stub server on " + server.address());
        Thread.currentThread().join();
    }
}
