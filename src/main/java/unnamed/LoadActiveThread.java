package unnamed;

/** Loads the hub's chosen page of the arena list behind the loading screen and focuses it. */
final class LoadActiveThread extends Thread {
    private final ChallengeHomePage page;

    LoadActiveThread(ChallengeHomePage page) {
        this.page = page;
    }

    public final void run() {
        ChallengeHomePage.reloadActive(page);
        page.children.removeElement(page.activeList);
        page.buildActiveList();
        page.addList(page.activeList);
        page.activeList.active = true;
        page.activeList.selectFirst();
        Game.finishLoading();
    }
}
