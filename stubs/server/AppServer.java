// Stand-in for the app's own server (api/: MainApi, VersionApi; hosts DEWU_BASE_URL and CDN_BASE_URL),
// which can't be had. Answers every endpoint the app calls from its own state and data files:
// login creates and remembers one user per device id (header "deviceId"), loadAppConfig and the version
// calls answer data/app_config.json and data/version.json (its "{server}" made this server's address),
// report / suggestion / scan / upload are stored, and /speedtest/... serves N bytes for the speed test.
// Answers use the HttpResult shape {"code":0,"msg":"ok","data":...}.
// Run from the project root:  java stubs/server/AppServer.java [port=8765] [dataDir=stubs/server/data] [stateDir=dataDir/state]
// and start the app with -Dsuperclean.server=http://127.0.0.1:8765/ . State (users, reports, feedback) goes to stateDir.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class AppServer {
    static Path dataDir;
    static Path stateDir;
    static final Map<String, String[]> users = new HashMap<>(); // deviceId -> {uid, token, createTime}

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        dataDir = Path.of(args.length > 1 ? args[1] : "stubs/server/data");
        stateDir = args.length > 2 ? Path.of(args[2]) : dataDir.resolve("state");
        Files.createDirectories(stateDir.resolve("uploads"));
        Path usersFile = stateDir.resolve("users.txt");
        if (Files.exists(usersFile)) {
            for (String line : Files.readAllLines(usersFile)) {
                String[] fields = line.split("\t");
                if (fields.length == 4) users.put(fields[0], new String[]{fields[1], fields[2], fields[3]});
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AppServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("AppServer listening on http://127.0.0.1:" + port + "/ (data " + dataDir.toAbsolutePath() + ")");
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String device = ex.getRequestHeaders().getFirst("deviceId");
            switch (path) {
                case "/cwqlds/api/login/login": reply(ex, login(device == null ? "" : device)); break;
                case "/cwqlds/api/config/loadAppConfig": reply(ex, Files.readString(dataDir.resolve("app_config.json"))); break;
                case "/cwqlds/api/config/loadDoc": reply(ex, "[]"); break;
                case "/cwqlds/api/report/report": store("reports.txt", device, body); reply(ex, "{}"); break;
                case "/cwqlds/api/common/suggestion": store("feedback.txt", device, body); reply(ex, "{}"); break;
                case "/cwqlds/api/scan/scan": store("scans.txt", device, body); reply(ex, "{}"); break;
                case "/upload/image":
                    Files.write(stateDir.resolve("uploads").resolve(System.currentTimeMillis() + ".multipart"), body);
                    reply(ex, "{}");
                    break;
                case "/adsdk/api/oss/getTmpFileSign": reply(ex, "{}"); break;
                case "/cwqlds/api/version/checkVersion":
                case "/adsdk/api/app/appInfo": // "{server}" in the data: this server's own address
                    reply(ex, Files.readString(dataDir.resolve("version.json")).replace("{server}",
                            "http://" + ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort()));
                    break;
                default:
                    if (path.startsWith("/speedtest/")) speedTest(ex);
                    else send(ex, 404, "{\"code\":404,\"msg\":\"not found: " + path + "\",\"data\":null}");
            }
        } catch (Exception e) {
            send(ex, 500, "{\"code\":500,\"msg\":\"" + String.valueOf(e).replace("\"", "'") + "\",\"data\":null}");
        } finally {
            ex.close();
        }
    }

    /** The device's user, created on its first login and kept in state/users.txt. */
    static synchronized String login(String device) throws IOException {
        String[] user = users.get(device);
        if (user == null) {
            user = new String[]{String.valueOf(10000001 + users.size()), UUID.randomUUID().toString().replace("-", ""),
                    String.valueOf(System.currentTimeMillis())};
            users.put(device, user);
            Files.writeString(stateDir.resolve("users.txt"), device + "\t" + user[0] + "\t" + user[1] + "\t" + user[2] + "\n",
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return "{\"uid\":\"" + user[0] + "\",\"token\":\"" + user[1] + "\",\"createTime\":\"" + user[2] + "\"}";
    }

    static synchronized void store(String file, String device, byte[] body) throws IOException {
        String line = System.currentTimeMillis() + "\t" + device + "\t"
                + new String(body, StandardCharsets.UTF_8).replace('\n', ' ') + "\n";
        Files.writeString(stateDir.resolve(file), line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** GET /speedtest/<any>?size=N: N bytes (default 10 MB), sent in chunks. */
    static void speedTest(HttpExchange ex) throws IOException {
        long size = 10L << 20;
        String query = ex.getRequestURI().getQuery();
        if (query != null && query.startsWith("size=")) size = Long.parseLong(query.substring(5));
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, size == 0 ? -1 : size);
        byte[] chunk = new byte[64 * 1024];
        try (OutputStream out = ex.getResponseBody()) {
            for (long left = size; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        }
    }

    static void reply(HttpExchange ex, String dataJson) throws IOException {
        send(ex, 200, "{\"code\":0,\"msg\":\"ok\",\"data\":" + dataJson.trim() + "}");
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
