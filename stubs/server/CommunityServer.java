// Stand-in for the game's community server: not the real server, a small working replacement that serves the program's queries from the data file beside it, on localhost.
// Protocol: POST /<op>, body "key=value" lines (UTF-8); reply text/plain UTF-8,
// lines separated by '\n', fields by '\t'. Data stays in memory; the file is never written.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

public class CommunityServer {
    private final Map<String, String[]> users = new LinkedHashMap<>();   // uid -> user record
    private final Map<String, String> levels = new LinkedHashMap<>();    // id -> name
    private final List<String[]> challenges = new ArrayList<>();         // id,chal,opp,level,status,title
    private final Set<String> friends = new HashSet<>();                 // "a\tb" both ways

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String file = args.length > 1 ? args[1] : "stubs/server/community.txt";
        start(port, file);
        System.out.println("Community stand-in on http://127.0.0.1:" + port + "/ (data: " + file + ")");
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        CommunityServer s = new CommunityServer();
        s.load(dataFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", s::handle);
        http.start();
        return http;
    }

    private void load(String file) throws IOException {
        for (String line : Files.readAllLines(Path.of(file), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            switch (f[0]) {
                case "user": users.put(f[1], f); break;
                case "level": levels.put(f[1], f[2]); break;
                case "challenge": challenges.add(Arrays.copyOfRange(f, 1, 7)); break;
                case "friend": friends.add(f[1] + "\t" + f[2]); friends.add(f[2] + "\t" + f[1]); break;
                default: break;
            }
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String op = ex.getRequestURI().getPath().substring(1);
            Map<String, String> p = new HashMap<>();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String line : body.split("\n")) {
                line = line.replace("\r", "");
                int eq = line.indexOf('=');
                if (eq > 0) p.put(line.substring(0, eq), line.substring(eq + 1));
            }
            String reply = "POST".equals(ex.getRequestMethod()) ? dispatch(op, p) : null;
            byte[] out = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            ex.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } finally {
            ex.close();
        }
    }

    /** Returns the reply body, or null for HTTP 404. */
    private String dispatch(String op, Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        switch (op) {
            case "stats": {
                String[] u = users.get(uid);
                return u == null ? null : u[1] + "\t" + u[2] + "\t" + u[3] + "\t" + u[4];
            }
            case "challenges":
            case "received": {
                List<String> rows = new ArrayList<>();
                List<String[]> sorted = new ArrayList<>(challenges);
                sorted.sort((a, b) -> Integer.compare(num(b[0], 0), num(a[0], 0)));
                for (String[] c : sorted) {
                    boolean mine = uid.equals(c[2]) || (op.equals("challenges") && uid.equals(c[1]));
                    if (mine) rows.add(c[0] + "\t" + c[1] + "\t" + c[3] + "\t" + c[4] + "\t" + c[5]);
                }
                return page(rows, p);
            }
            case "delete": {
                String id = p.getOrDefault("id", "");
                for (Iterator<String[]> it = challenges.iterator(); it.hasNext(); ) {
                    String[] c = it.next();
                    if (c[0].equals(id) && c[4].equals("0") && (uid.equals(c[1]) || uid.equals(c[2]))) {
                        it.remove();
                        return "已删除";
                    }
                }
                return "无法删除";
            }
            case "levels": {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : levels.entrySet()) {
                    if (sb.length() > 0) sb.append('\n');
                    sb.append(e.getKey()).append('\t').append(e.getValue());
                }
                return sb.toString();
            }
            case "create": {
                String level = levels.get(p.getOrDefault("level", ""));
                if (level == null) return "关卡不存在";
                int next = 0;
                for (String[] c : challenges) next = Math.max(next, num(c[0], 0));
                String[] u = users.get(uid);
                String title = (u == null ? uid : u[2]) + " " + level + " " + p.getOrDefault("hours", "") + "小时";
                challenges.add(new String[] {String.valueOf(next + 1), uid, "", p.get("level"), "0", title});
                return "挑战已发起：" + title;
            }
            case "search": {
                String kw = p.getOrDefault("keyword", "");
                String filter = p.getOrDefault("filter", "");
                List<String> rows = new ArrayList<>();
                for (String[] u : users.values()) {
                    if (u[1].equals(uid) || !u[2].contains(kw)) continue;
                    if (!filter.isEmpty() && !filter.equals(u[7])) continue;
                    rows.add(u[1] + "\t" + u[2] + "\t" + u[5] + "\t" + u[6]);
                }
                return page(rows, p);
            }
            case "addfriend": {
                String f = p.getOrDefault("friend", "");
                String[] u = users.get(f);
                if (u == null) return "用户不存在";
                if (friends.contains(uid + "\t" + f)) return "已经是好友";
                friends.add(uid + "\t" + f);
                friends.add(f + "\t" + uid);
                return "已添加好友：" + u[2];
            }
            default:
                return null;
        }
    }

    /** First line "totalPages\tservedPage", then the rows of the served page. */
    private static String page(List<String> rows, Map<String, String> p) {
        int size = Math.max(1, num(p.get("size"), 10));
        int total = Math.max(1, (rows.size() + size - 1) / size);
        int served = Math.min(total, Math.max(1, num(p.get("page"), 1)));
        StringBuilder sb = new StringBuilder().append(total).append('\t').append(served);
        for (int i = (served - 1) * size; i < Math.min(rows.size(), served * size); i++) {
            sb.append('\n').append(rows.get(i));
        }
        return sb.toString();
    }

    private static int num(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return dflt; }
    }
}
