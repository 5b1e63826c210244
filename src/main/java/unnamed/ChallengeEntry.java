/*
 * One challenge row, filled by Game from the server's challenge lists.
 */
package unnamed;

public final class ChallengeEntry {
    public String challengeId;
    public String challengerUid;
    public String levelId;
    /** 0 open, 5 finished. */
    public int status;
    public String title;
}
