package unnamed;

/** Loads the chosen page of friend search results behind the loading screen and focuses it. */
final class SearchThread extends Thread {
    private final FriendSearchPage page;

    SearchThread(FriendSearchPage page) {
        this.page = page;
    }

    public final void run() {
        FriendSearchPage.reloadData(page);
        page.children.removeElement(page.resultList);
        FriendSearchPage.rebuildItems(page);
        page.addList(page.resultList);
        page.resultList.active = true;
        page.resultList.selectIndex(0);
        Game.finishLoading();
    }
}
