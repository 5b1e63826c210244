/*
 * Keeps the game's shared state and talks to the community server over HTTP. Every query goes
 * through request, which posts a uid line plus key=value lines to server + op and splits the UTF-8
 * reply into rows of tab-separated fields. Paged queries first strip a leading row of page numbers
 * into totalPages and currentPage, and the list queries turn rows into entry objects. signIn must
 * run first, since request reads server and currentUser. The canvas reads dialogs, screenState and
 * loading on every frame.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * The game's shared state and its queries to the community server. Each query posts key=value
 * lines to server + op and reads tab-separated lines back; the address comes from the JAD.
 */
public final class Game {
    public static final class User {
        public String uid;
    }

    /**
     * Holds a GameContext.ScreenState; setting its nextScreen makes the canvas switch pages on its
     * next frame.
     */
    public static Object screenState = new GameContext.ScreenState();
    /**
     * Two dialog slots; the canvas shows slot 1 in preference to slot 0.
     */
    public static Dialog[] dialogs = new Dialog[2];
    public static boolean online;
    public static User currentUser = new User();
    public static String server;
    /** Page count and the page that the server served, filled by each paged query. */
    public static int totalPages, currentPage;
    public static LoadProgress loading;

    /** Sign-in is not rebuilt: the user is the JAD's, online when the server knows them. */
    public static void signIn(String serverAddress, String uid) {
        server = serverAddress;
        currentUser.uid = uid;
        // Online means any HTTP 200 reply to the stats query, even an empty one.
        online = request("stats", "") != null;
    }

    /** uid, name, win rate, honor points; empty when the server does not answer. */
    public static String[] loadStats() {
        Vector rows = request("stats", "");
        // The first reply row is the stats row, returned field by field as sent.
        return rows == null ? new String[] {"", "", "", ""} : (String[]) rows.elementAt(0);
    }

    public static Vector loadChallenges(int page, int size) {
        return challenges(paged("challenges", "", page, size));
    }

    public static Vector loadReceivedChallenges(int page, int size) {
        return challenges(paged("received", "", page, size));
    }

    public static String deleteChallenge(String id) {
        return message(request("delete", "id=" + id));
    }

    public static String createChallenge(int hours, String levelId) {
        return message(request("create", "hours=" + hours + "\nlevel=" + levelId));
    }

    public static Vector loadLevels() {
        Vector rows = request("levels", ""), levels = new Vector();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            String[] row = (String[]) rows.elementAt(i);
            LevelInfo level = new LevelInfo();
            level.id = row[0];
            level.name = row[1];
            levels.addElement(level);
        }
        return levels;
    }

    public static Vector searchFriends(String keyword, String filter, int page, int size) {
        // Reads fields 0 to 3 of each result row as uid, name, score and unit.
        Vector rows = paged("search", "keyword=" + keyword + "\nfilter=" + filter, page, size), friends = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = (String[]) rows.elementAt(i);
            FriendEntry friend = new FriendEntry();
            friend.userId = row[0];
            friend.name = row[1];
            friend.score = row[2];
            friend.unit = row[3];
            friends.addElement(friend);
        }
        return friends;
    }

    /** Adds the friend and shows the server's answer. */
    public static String addFriend(String userId) {
        String answer = message(request("addfriend", "friend=" + userId));
        Dialog dialog = new Dialog();
        dialog.secondaryLabel = "返回";
        dialog.setMessage(answer);
        // Slot 1 goes before slot 0, so this answer takes the keys until FIRE closes it.
        dialogs[1] = dialog;
        return answer;
    }

    /** The loading screen over the page, until finishLoading. */
    public static void showLoading() {
        loading = new LoadProgress(2, 10);
    }

    public static void finishLoading() {
        if (loading != null) {
            loading.close();
        }
        loading = null;
    }

    public static void logState() {
        System.out.println("user:" + currentUser.uid + " online:" + online + " page:" + currentPage + "/" + totalPages);
    }

    private static Vector paged(String op, String body, int page, int size) {
        Vector rows = request(op, body + "\npage=" + page + "\nsize=" + size);
        // Reset first, so a failed query leaves both at 0 instead of the previous query's numbers.
        totalPages = currentPage = 0;
        if (rows == null) {
            return new Vector();
        }
        // Example: a reply starting "3\t2" gives totalPages 3 and currentPage 2; that row is then
        // removed so only data rows are returned.
        String[] paging = (String[]) rows.elementAt(0);
        totalPages = Integer.parseInt(paging[0]);
        currentPage = Integer.parseInt(paging[1]);
        rows.removeElementAt(0);
        return rows;
    }

    private static Vector challenges(Vector rows) {
        Vector challenges = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = (String[]) rows.elementAt(i);
            ChallengeEntry challenge = new ChallengeEntry();
            challenge.challengeId = row[0];
            challenge.challengerUid = row[1];
            challenge.levelId = row[2];
            // Field 3 is parsed as the numeric status (0 open, 5 finished).
            challenge.status = Integer.parseInt(row[3]);
            challenge.title = row[4];
            challenges.addElement(challenge);
        }
        return challenges;
    }

    private static String message(Vector rows) {
        // A failed request yields a fixed no-answer text; otherwise the first field of the first
        // row is the server's message.
        return rows == null ? "服务器无应答" : ((String[]) rows.elementAt(0))[0];
    }

    /** The reply's lines split into fields, or null when the server does not answer. */
    static Vector request(String op, String body) {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open(server + op);
            connection.setRequestMethod(HttpConnection.POST);
            OutputStream out = connection.openOutputStream();
            // Every body starts with the uid line, so each op's own lines follow a newline; an
            // empty body still sends "uid=...\n".
            out.write(("uid=" + currentUser.uid + "\n" + body).getBytes("UTF-8"));
            out.close();
            // Any status but 200 counts as no answer, the same as a thrown exception.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole reply is collected before decoding, so a multi-byte UTF-8 character is
            // never split between reads.
            for (int b = in.read(); b != -1; b = in.read()) {
                bytes.write(b);
            }
            in.close();
            Vector rows = new Vector();
            String text = new String(bytes.toByteArray(), "UTF-8");
            // Example: "a\tb\nc\n" gives rows ["a","b"] and ["c"]; the final newline adds no empty
            // row, and an empty reply gives an empty Vector, not null.
            for (int start = 0; start < text.length(); ) {
                int end = text.indexOf('\n', start);
                end = end < 0 ? text.length() : end;
                rows.addElement(split(text.substring(start, end)));
                start = end + 1;
            }
            return rows;
        } catch (Exception e) {
            System.out.println("server " + op + ": " + e);
            return null;
        } finally {
            // The finally block closes the connection on every path, including the early null
            // return; a failure to close is ignored.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                // already closed
            }
        }
    }

    private static String[] split(String line) {
        Vector fields = new Vector();
        int start = 0;
        // Example: "7\tAnn\t" gives ["7","Ann",""]; a line without a tab gives one field.
        for (int tab = line.indexOf('\t'); tab >= 0; tab = line.indexOf('\t', start)) {
            fields.addElement(line.substring(start, tab));
            start = tab + 1;
        }
        fields.addElement(line.substring(start));
        String[] result = new String[fields.size()];
        fields.copyInto(result);
        return result;
    }
}
