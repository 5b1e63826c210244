/*
 * One user row of a friend search, fields as the server sends them.
 */
package unnamed;

public final class FriendEntry {
    public String userId;
    public String name;
    public String score;
    public String unit;
}
