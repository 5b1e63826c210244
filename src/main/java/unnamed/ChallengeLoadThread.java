package unnamed;

/** Starts the local game for the picked duration through the loading screen. */
final class ChallengeLoadThread extends Thread {
    private final ChallengeSetupPage page;

    ChallengeLoadThread(ChallengeSetupPage page) {
        this.page = page;
    }

    public final void run() {
        new LoadProgress(1, ChallengeSetupPage.getHours(page));
        Game.finishLoading();
    }
}
