package unnamed;

/** Creates the picked challenge on the server behind the loading screen and shows the answer. */
final class ChallengeStartThread extends Thread {
    private final ChallengeSetupPage page;

    ChallengeStartThread(ChallengeSetupPage page) {
        this.page = page;
    }

    public final void run() {
        LevelInfo level = (LevelInfo) ChallengeSetupPage.levels.elementAt(page.levelIndex);
        ChallengeSetupPage.showDetail(page, Game.createChallenge(ChallengeSetupPage.getHours(page), level.id));
        Game.finishLoading();
    }
}
