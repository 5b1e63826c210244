/*
 * Runs the challenge home screen: a start-challenge button, win-rate and honor-point labels, a
 * two-entry menu, and below it one paged list of either the player's own challenges or received
 * ones. update moves focus between button, menu and the shown list by reading arenaButton.locked
 * and each list's active flag. handleEvent swaps which list sits in children, changes screens or
 * pages through results. Page changes run on background threads after Game.showLoading;
 * ChallengeCleanupThread calls reloadReceived and buildReceivedList, then attaches the list. Both
 * builders place their list at yOffset, which is only final once the constructor has finished
 * laying out the menu.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class ChallengeHomePage extends BaseScreen {
    /**
     * Page number sent with the next own-challenge query, starting at 1; after each load it is
     * replaced by the page Game reports.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int totalPages;
    private int currentPage;
    /**
     * Received-list counterpart of pageIndex, changed by the pager buttons before loadReceived
     * runs.
     */
    private int receivedPageIndex = 1;
    private int receivedPageSize = 10;
    private int receivedTotalPages;
    private int receivedCurrentPage;
    /**
     * Challenges for the shown page, in the same order as the list's entries, so
     * activeList.selectedIndex picks the matching element.
     */
    private Vector challenges;
    /**
     * Stays null until the first received-page load, which is why receivedList can also be null.
     */
    private Vector receivedChallenges;
    private String winRate = "";
    private String honorPoints = "";
    public ScrollList activeList;
    public ScrollList receivedList;
    private Button arenaButton;
    private ScrollList menuList;
    /**
     * Running y position while the constructor stacks button, labels and menu; afterwards it marks
     * the top of the list area used by both builders.
     */
    private int yOffset;

    /**
     * Lays out from the top down, adding each element's height plus a 2 px gap to yOffset. It ends
     * with the menu focused, the button unlocked and the own-challenge list shown but inactive.
     */
    public ChallengeHomePage() {
        title = "挑战";
        screenType = 2;
        String stats[] = Game.loadStats();
        winRate = stats[2];
        honorPoints = stats[3];
        // Must run before buildActiveList, which reads challenges, totalPages and currentPage.
        loadChallengeData();
        font = Theme.textFont;
        yOffset = y;
        yOffset += 2;
        arenaButton = new Button("发起挑战", Theme.buttonFont, Theme.buttonFont.stringWidth("发起挑战"));
        arenaButton.alignment = 1;
        arenaButton.itemX = x + (width - arenaButton.itemWidth) / 2;
        arenaButton.itemY = yOffset;
        arenaButton.itemHeight = 21;
        arenaButton.locked = false;
        addButton(arenaButton);
        yOffset += arenaButton.itemHeight;
        yOffset += 2;
        ListItem winRateItem = new ListItem(0, "胜率:" + winRate, Theme.textFont);
        ListItem honorItem = new ListItem(0, "荣誉点数:" + honorPoints, Theme.textFont);
        winRateItem.itemX = x + 6;
        winRateItem.itemY = yOffset;
        // Right-aligns the honor label with a 6 px margin, mirroring the win-rate label's 6 px
        // left margin.
        honorItem.itemX = (x + width) - honorItem.itemWidth - 6;
        honorItem.itemY = yOffset;
        addLabel(winRateItem);
        addLabel(honorItem);
        yOffset += winRateItem.itemHeight;
        yOffset += 2;
        // The menu row is 25 px tall, which is why yOffset grows by 25 right after.
        menuList = createMenuList("竞技场", "查看战果", x, yOffset, width, 25, 6);
        menuList.active = true;
        menuList.selectFirst();
        yOffset += 25;
        buildActiveList();
        addList(activeList);
        arenaButton.locked = false;
        activeList.active = false;
    }

    /**
     * Reads Game.totalPages and Game.currentPage right after the query, since they are shared
     * fields holding the last query's paging.
     */
    private void loadChallengeData() {
        challenges = Game.loadChallenges(pageIndex, pageSize);
        totalPages = Game.totalPages;
        currentPage = Game.currentPage;
        pageIndex = currentPage;
    }

    public final void update() {
        super.update();
        // locked marks the button as focused. DOWN hands focus to the menu, FIRE updates the button,
        // and all other input is swallowed.
        if(arenaButton.locked) {
            switch(GameContext.Input.action) {
                case Canvas.DOWN:
                    arenaButton.locked = false;
                    menuList.active = true;
                    return;

                case Canvas.FIRE:
                    arenaButton.update();
                    return;
            }
            return;
        }
        // The menu is checked after the button, so a locked button keeps input away from the menu.
        if(menuList.active) {
            menuList.update();
            // UP moves focus to the button. DOWN enters the list matching the menu selection.
            switch(GameContext.Input.key) {
                case Canvas.UP:
                    arenaButton.locked = true;
                    menuList.active = false;
                    return;

                case Canvas.DOWN:
                    if(menuList.selectedIndex == 0) {
                        arenaButton.locked = false;
                        menuList.active = false;
                        activeList.active = true;
                        activeList.selectFirst();
                        return;
                    }
                    if(menuList.selectedIndex == 1) {
                        arenaButton.locked = false;
                        menuList.active = false;
                        receivedList.active = true;
                        receivedList.selectFirst();
                        return;
                    }
                    // DOWN with any other menu selection falls through to the return without
                    // changing focus.
                    break;
            }
            return;
        }
        if(activeList != null && activeList.active) {
            // UP on the top entry, or in an empty list, returns focus to the menu and clears
            // the selection to -1.
            if (GameContext.Input.key == Canvas.UP && (activeList.selectedIndex == 0 || activeList.items.size()==0)) {
                menuList.active = true;
                activeList.active = false;
                ((SelectableItem)activeList.getSelectedItem()).card.active = false;
                activeList.selectedIndex = -1;
                activeList.scrollToSelection();
            } else {
                activeList.update();
            }
            return;
        }
        // Same handling as the own-challenge list; receivedList is null until it is first loaded,
        // hence the null check.
        if(receivedList != null && receivedList.active) {
            if (GameContext.Input.key == Canvas.UP && (receivedList.selectedIndex == 0 || receivedList.items.size()==0)) {
                menuList.active = true;
                receivedList.active = false;
                ((SelectableItem)receivedList.getSelectedItem()).card.active = false;
                receivedList.selectedIndex = -1;
                receivedList.scrollToSelection();
            } else {
                receivedList.update();
            }
            return;
        }
    }

    /**
     * Dispatches on which child raised the event: the button opens screen 1, the menu swaps lists,
     * and list events act on a challenge entry (kind 0) or on the paging row (kind 1).
     */
    public final void handleEvent(Object source, int event) {
        super.handleEvent(source, event);
        if(source == arenaButton) {
            ((GameContext.ScreenState)Game.screenState).nextScreen = 1;
            return;
        }
        // Entry 0 rebuilds the own-challenge list from the data already held, without a new query.
        // Both lists are removed first so only one is ever in children.
        if(source == menuList) {
            if(menuList.selectedIndex == 0) {
                children.removeElement(receivedList);
                children.removeElement(activeList);
                buildActiveList();
                children.addElement(activeList);
                activeList.active = false;
                if(receivedList != null)
                    receivedList.active = false;
            } else if(menuList.selectedIndex == 1) {
                // On the first visit no received data exists, so the loader thread fetches, builds
                // and attaches the list itself; returning here avoids building from a null vector.
                if(receivedList == null) {
                    loadReceived();
                    return;
                }
                children.removeElement(activeList);
                children.removeElement(receivedList);
                buildReceivedList();
                children.addElement(receivedList);
                if(activeList != null)
                    activeList.active = false;
                receivedList.active = false;
                // Leaves no entry highlighted; the list only gets a selection when the user
                // presses DOWN from the menu, which calls selectFirst.
                receivedList.selectIndex(-1);
            }
            return;
        }
        if(source == activeList) {
            ListItem item;
            switch((item = activeList.getSelectedItem()).kind) {
                case 0:
                    SelectableItem entry = (SelectableItem)activeList.getSelectedItem();
                    // Entries were appended in challenges order, so the list index doubles as the
                    // vector index.
                    ChallengeEntry challenge = (ChallengeEntry)challenges.elementAt(activeList.selectedIndex);
                    // Card button 0 is the first button added by buildActiveList; for status 5
                    // that is the join button.
                    if(entry.card.selectedIndex == 0) {
                        if(challenge.status == 5) {
                            Game.logState();
                            System.out.println("....................levelId:" + challenge.levelId);
                        } else
                        if(challenge.status == 0) {
                            Game.logState();
                            System.out.println("....................levelId:" + challenge.levelId);
                            return;
                        }
                    } else
                    if(entry.card.selectedIndex == 1) {
                        System.out.println("...............xiang xi ye............");
                        if(challenge.status == 5) {
                            System.out.println("this is  challengerType55555555555555555");
                            ChallengeSelection.selectedChallenge = challenge;
                            ((GameContext.ScreenState)Game.screenState).nextScreen = 112;
                        } else
                        if(challenge.status == 0) {
                            // Removes the challenge on the server, then from the vector and the
                            // list at the same index so both stay aligned.
                            Game.deleteChallenge(challenge.challengeId);
                            challenges.removeElementAt(activeList.selectedIndex);
                            activeList.removeSelected();
                            // An emptied page steps back one page unless it is page 1, then
                            // reloads at once on this thread and rebuilds. For example, deleting
                            // the only entry on page 3 sets pageIndex to 2, loads page 2 and
                            // focuses its first entry.
                            if(challenges.size() == 0) {
                                if (pageIndex>1)pageIndex--;
                                loadChallengeData();
                                children.removeElement(activeList);
                                buildActiveList();
                                addList(activeList);
                                activeList.selectIndex(0);
                                activeList.active = true;
                            }
                        }
                    }
                    return;
                case 1:
                    SelectableItem pager = (SelectableItem)item;
                    // -1 means no paging button is chosen. Otherwise the previous-page label
                    // lowers pageIndex and any other button raises it, before loadActive fetches
                    // that page; from page 2, previous requests page 1.
                    if(pager.card.selectedIndex != -1) {
                        ListItem button = (ListItem)pager.card.buttons.elementAt(pager.card.selectedIndex);
                        if(button.text.equals("上一页")) {
                            System.out.println("...prePage");
                            pageIndex--;
                            loadActive();
                        } else {
                            System.out.println("...nextPage");
                            pageIndex++;
                            loadActive();
                        }
                    }
                    return;
            }
            return;
        }
        if(source == receivedList) {
            ListItem item;
            switch((item = receivedList.getSelectedItem()).kind) {
                case 0:
                    ChallengeEntry challenge;
                    // Only status 5 entries open the detail screen; other statuses do nothing on
                    // selection.
                    if((challenge = (ChallengeEntry)receivedChallenges.elementAt(receivedList.selectedIndex)).status == 5) {
                        ChallengeSelection.selectedChallenge = challenge;
                        ((GameContext.ScreenState)Game.screenState).nextScreen = 112;
                    }
                    break;

                case 1:
                    SelectableItem pager = (SelectableItem)item;
                    if(pager.card.selectedIndex != -1) {
                        ListItem button = (ListItem)pager.card.buttons.elementAt(pager.card.selectedIndex);
                        if(button.text.equals("上一页")) {
                            System.out.println("...prePage");
                            receivedPageIndex--;
                            loadReceived();
                        } else
                        {
                            System.out.println("...nextPage");
                            receivedPageIndex++;
                            loadReceived();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Replaces activeList with a fresh list built from challenges. Each card shows the title via
     * GraphicsClip.layoutCard, plus two buttons chosen by status: for status 0, continue/delete
     * when the current user issued the challenge, otherwise accept/refuse; for status 5,
     * join/view. Other statuses get no buttons.
     */
    public final void buildActiveList() {
        activeList = new ScrollList();
        activeList.setWidth(width);
        activeList.exitWhenEmpty = true;
        activeList.active = false;
        activeList.listener = this;
        for(int i = 0; i < challenges.size(); i++) {
            ChallengeEntry challenge = (ChallengeEntry)challenges.elementAt(i);
            SelectableItem entry = new SelectableItem();
            entry.itemWidth = activeList.innerWidth;
            Card card = new Card();
            card.rightInset = 5;
            card.bottomInset = 2;
            card.topInset = 2;
            card.font = Theme.textFont;
            card.clipped = false;
            entry.setCard(card);
            GraphicsClip.layoutCard(card, challenge.title, card.innerWidth, 0);
            System.out.println("challenge.challengerUid" + challenge.challengerUid);
            System.out.println("GameCommunity.user.UID" + Game.currentUser.uid);
            switch(challenge.status) {
                case 0:
                {
                    String primary;
                    String secondary;
                    // Compares the challenger's uid with the logged-in user's to tell own
                    // challenges from incoming ones.
                    if(challenge.challengerUid.equals(Game.currentUser.uid)) {
                        primary = "继续";
                        secondary = "删除";
                    } else {
                        primary = "应战";
                        secondary = "拒绝";
                    }
                    ListItem primaryItem = new ListItem(5876190, primary, card.font);
                    ListItem secondaryItem = new ListItem(5876190, secondary, card.font);
                    card.appendItem(primaryItem);
                    // Shifts the first button 6 px right, then places the second after it with a
                    // further 10 px gap.
                    primaryItem.itemX = primaryItem.itemX + 6;
                    card.placeAfter(secondaryItem);
                    secondaryItem.itemX = secondaryItem.itemX + 10;
                    card.buttons.addElement(primaryItem);
                    card.buttons.addElement(secondaryItem);
                    break;
                }

                case 5:
                {
                    String primary = "参加";
                    String secondary = "查看";
                    ListItem primaryItem = new ListItem(5876190, primary, card.font);
                    ListItem secondaryItem = new ListItem(5876190, secondary, card.font);
                    card.appendItem(primaryItem);
                    primaryItem.itemX = primaryItem.itemX + 6;
                    card.placeAfter(secondaryItem);
                    secondaryItem.itemX = secondaryItem.itemX + 10;
                    card.buttons.addElement(primaryItem);
                    card.buttons.addElement(secondaryItem);
                    break;
                }

               default:
                   break;
            }
            card.active = false;
            // Cards start inactive with their first button preselected, so card.selectedIndex is 0
            // unless the user moves within the card.
            card.selectIndex(0);
            entry.setCard(card);
            activeList.appendItem(entry);
            entry.setCard(card);
        }

        // An empty page gets one placeholder item; otherwise layoutList receives the page count
        // and current page.
        if(challenges.size() == 0) {
            activeList.appendItem(GraphicsClip.createEmptyItem(activeList.innerWidth, (byte)(innerWidth / 40)));
        } else {
            GraphicsClip.layoutList(activeList, innerWidth, totalPages, currentPage);
        }
        // The list runs from yOffset to height + 25; with height 200 and yOffset 60 it is 165 px
        // tall.
        activeList.setBounds(x, yOffset, width, (height + 25) - yOffset);
        activeList.active = false;
    }

    /**
     * Same construction as buildActiveList over receivedChallenges. Only status 5 entries get a
     * button, a single view button, which matches handleEvent reacting only to status 5.
     */
    public final void buildReceivedList() {
        receivedList = new ScrollList();
        receivedList.setWidth(width);
        receivedList.exitWhenEmpty = true;
        receivedList.active = false;
        receivedList.listener = this;
        for(int i = 0; i < receivedChallenges.size(); i++) {
            ChallengeEntry challenge = (ChallengeEntry)receivedChallenges.elementAt(i);
            SelectableItem entry = new SelectableItem();
            entry.itemWidth = activeList.innerWidth;
            Card card = new Card();
            card.rightInset = 5;
            card.bottomInset = 2;
            card.topInset = 2;
            card.font = Theme.textFont;
            card.clipped = false;
            entry.setCard(card);
            GraphicsClip.layoutCard(card, challenge.title, card.innerWidth, 0);
            if(challenge.status == 5) {
                ListItem item = new ListItem(5876190, "查看", card.font);
                item.itemX = item.itemX + 6;
                card.appendItem(item);
                card.buttons.addElement(item);
            }
            card.active = false;
            card.selectIndex(0);
            entry.setCard(card);
            receivedList.appendItem(entry);
            entry.setCard(card);
            receivedList.listener = this;
        }

        if(receivedChallenges.size() == 0) {
            receivedList.appendItem(GraphicsClip.createEmptyItem(receivedList.innerWidth, (byte)(innerWidth / 40)));
        } else {
            GraphicsClip.layoutList(receivedList, innerWidth, receivedTotalPages, receivedCurrentPage);
        }
        receivedList.setBounds(x, yOffset, width, (height + 25) - yOffset);
        receivedList.active = false;
    }

    /**
     * Shows the loading state before starting the thread, so input is covered while the page is
     * fetched.
     */
    private void loadActive() {
        Game.showLoading();
        new LoadActiveThread(this).start();
    }

    /**
     * The thread reloads the received page, rebuilds and attaches the list, gives it focus and
     * ends the loading state.
     */
    private void loadReceived() {
        Game.showLoading();
        new ChallengeCleanupThread(this).start();
    }

    public final void onBack() {
        ((GameContext.ScreenState)Game.screenState).nextScreen = 0;
    }

    /**
     * Package-level static entry to the private loader, for use by the loader threads.
     */
    static void reloadActive(ChallengeHomePage page) {
        page.loadChallengeData();
    }

    /**
     * Fills the received page and its paging totals from Game's shared fields right after the
     * query. The next page number becomes Game.currentPage.
     */
    static void reloadReceived(ChallengeHomePage page) {
        page.receivedChallenges = Game.loadReceivedChallenges(page.receivedPageIndex, page.receivedPageSize);
        page.receivedTotalPages = Game.totalPages;
        page.receivedCurrentPage = Game.currentPage;
        page.receivedPageIndex = page.receivedCurrentPage;
    }
}
