/*
 * A level's id and name from the server's level list.
 */
package unnamed;

public final class LevelInfo {
    public String id;
    public String name;
}
