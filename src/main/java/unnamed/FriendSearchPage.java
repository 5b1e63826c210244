/*
 * Shows paged friend search results for the keyword and filter stored by setSearchArgs, which must
 * be called before construction because fetchResults reads them. The constructor fetches the first
 * page on the calling thread, builds the list and focuses its first entry. Each result card has an
 * add-friend button and a view button. Paging changes pageIndex and starts SearchThread;
 * reloadData and rebuildItems give package access to the private fetch and build.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class FriendSearchPage extends BaseScreen {
    private int pageIndex = 1;
    private int pageSize = 10;
    private int totalPages;
    private int currentPage;
    /**
     * Static, so the arguments outlive a page and are reused by the next one until setSearchArgs
     * is called again.
     */
    private static String keyword;
    private static String filter;
    public ScrollList resultList;
    /**
     * Results for the shown page, in the same order as the list entries.
     */
    private Vector items;

    public static void setSearchArgs(String keyword, String filter) {
        FriendSearchPage.keyword = keyword;
        FriendSearchPage.filter = filter;
    }

    public FriendSearchPage() {
        screenType = 2;
        title = "搜索结果";
        fetchResults();
        buildItems();
        addList(resultList);
        resultList.active = true;
        resultList.selectIndex(0);
    }

    /**
     * Creates a new resultList each call: one card per result, with name and score plus unit on
     * the first row and add-friend and view buttons on the second.
     */
    private void buildItems() {
        resultList = new ScrollList();
        resultList.setWidth(innerWidth);
        resultList.exitWhenEmpty = true;
        resultList.setBounds(x, y, width, height);
        for(int i = 0; i < items.size(); i++) {
            FriendEntry friend = (FriendEntry)items.elementAt(i);
            SelectableItem entry = new SelectableItem();
            entry.itemWidth = resultList.innerWidth;
            Card card = new Card();
            card.rightInset = 5;
            card.bottomInset = 2;
            card.topInset = 2;
            card.font = Theme.textFont;
            card.clipped = false;
            entry.setCard(card);
            card.addAlignedItem(friend.name, 0);
            ListItem infoItem = new ListItem(0, friend.score + friend.unit, card.font);
            card.placeAfter(infoItem);
            // The second column starts at half the list width, for both the score and the view
            // button.
            infoItem.itemX = resultList.innerWidth/2;
            // addAlignedItem returns the item it adds, so add-friend is button 0 and view is
            // button 1.
            card.buttons.addElement(card.addAlignedItem("添加好友", 5876190));
            ListItem viewItem = new ListItem(5876190, "查看", card.font);
            card.placeAfter(viewItem);
            viewItem.itemX = resultList.innerWidth/2;
            card.buttons.addElement(card.items.lastElement());
            card.active = false;
            card.selectIndex(0);
            entry.setCard(card);
            resultList.appendItem(entry);
            entry.setCard(card);
        }
        // An empty page gets a single placeholder item instead of paging.
        if(items.size() == 0) {
            resultList.appendItem(GraphicsClip.createEmptyItem(resultList.innerWidth, (byte)(innerWidth/40)));
        } else {
            GraphicsClip.layoutList(resultList, innerWidth, totalPages, currentPage);
        }
    }

    private void startSearchThread() {
        Game.showLoading();
        new SearchThread(this).start();
    }

    private void fetchResults() {
        items = Game.searchFriends(keyword, filter, pageIndex, pageSize);
        // Game.totalPages and Game.currentPage are shared fields filled by the query just made, so
        // they are read right after it.
        totalPages = Game.totalPages;
        currentPage = Game.currentPage;
        // The next request's page number becomes whatever Game.currentPage holds after this query.
        pageIndex = currentPage;
    }

    public final void update() {
        super.update();
        if(resultList.active) {
            switch(GameContext.Input.action) {
                case Canvas.UP:
                    // UP on the first item wraps the selection to the last one.
                    if(resultList.selectedIndex == 0) {
                        resultList.selectedIndex = (short)(resultList.items.size() - 1);
                    }
                    break;

                default:
                    break;
            }
        }
        // The list is forced active every frame, so it always receives input.
        resultList.active = true;
        resultList.update();
    }

    public final void handleEvent(Object source, int event) {
        super.handleEvent(source, event);
        if(source == resultList) {
            ListItem item;
            switch((item = resultList.getSelectedItem()).kind) {
                case 0:
                    // Button 0 sends a friend request for the selected user; any other button
                    // opens screen 111 with that friend selected.
                    if(((SelectableItem)resultList.getSelectedItem()).card.selectedIndex == 0) {
                        Game.addFriend(((FriendEntry)items.elementAt(resultList.selectedIndex)).userId);
                    } else {
                        FriendSelection.selectedFriend = (FriendEntry) items.elementAt(resultList.selectedIndex);
                        FriendSelection.title = "好友搜索结果";
                        ((GameContext.ScreenState)Game.screenState).nextScreen = 111;
                    }
                    break;

                case 1:
                    SelectableItem entry;
                    // -1 means no paging button is chosen; previous lowers pageIndex and any other
                    // button raises it before the search thread reloads.
                    if((entry = (SelectableItem)item).card.selectedIndex != -1) {
                        if(((ListItem)entry.card.buttons.elementAt(entry.card.selectedIndex)).text.equals("上一页")) {
                            pageIndex--;
                            startSearchThread();
                            return;
                        } else {
                            pageIndex++;
                            startSearchThread();
                            return;
                        }
                    }
                    break;

            }
        }
    }

    public final void onBack() {
        ((GameContext.ScreenState)Game.screenState).nextScreen = 52;
    }

    static void reloadData(FriendSearchPage page) {
        page.fetchResults();
    }

    static void rebuildItems(FriendSearchPage page) {
        page.buildItems();
    }
}
