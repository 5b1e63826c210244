package unnamed;

/** The challenge that the detail screen (112) shows. */
public final class ChallengeSelection {
    public static ChallengeEntry selectedChallenge;
}
