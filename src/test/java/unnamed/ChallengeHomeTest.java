/*
 * Drives the challenge hub with simulated key presses, checking its stats rows, the active and
 * received challenge lists, deleting, paging and focus moves. Each test starts the program and
 * fires the first main-menu row to reach the hub.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.TestProgram.DOWN;
import static unnamed.TestProgram.FIRE;
import static unnamed.TestProgram.RIGHT;
import static unnamed.TestProgram.UP;
import static unnamed.TestProgram.press;

import org.junit.Before;
import org.junit.Test;

public class ChallengeHomeTest {
    private ChallengeHomePage page;

    @Before
    public void openHub() throws Exception {
        TestProgram.start();
        press(FIRE);
        page = (ChallengeHomePage) TestProgram.canvas.getScreen();
    }

    /**
     * Text of row 0 in the first entry's card, read by the paging checks.
     */
    private static String firstTitleRow(ScrollList list) {
        return ((ListItem) ((SelectableItem) list.items.elementAt(0)).card.items.elementAt(0)).text;
    }

    @Test
    public void opensDeletesAndPagesForward() throws Exception {
        assertEquals("胜率:47%", ((ListItem) page.children.elementAt(1)).text);
        assertEquals("荣誉点数:137", ((ListItem) page.children.elementAt(2)).text);
        // Ten page-1 challenges plus the pager; the list waits inactive until focus moves into it.
        assertEquals(11, page.activeList.items.size());
        assertFalse(page.activeList.active);

        // Right on the first card picks its second button, deleting that challenge: ten entries
        // remain and challenge 29 now leads page 1.
        press(DOWN);
        press(RIGHT);
        press(FIRE);
        assertEquals(10, page.activeList.items.size());
        assertEquals("29", ((ChallengeEntry) Game.loadChallenges(1, 10).elementAt(0)).challengeId);

        // Nine downs reach the last entry, the pager; its reload re-adds a fresh list, active on
        // entry 0.
        press(DOWN, 9);
        press(FIRE);
        assertTrue(page.activeList.active);
        assertEquals(0, page.activeList.selectedIndex);
        assertTrue(page.children.contains(page.activeList));
        assertTrue(firstTitleRow(page.activeList).startsWith("神龙摆尾"));
    }

    @Test
    public void anEmptiedLastPageStepsBackAPage() throws Exception {
        // The server's 26 challenges minus these five leave 21, so page 3 holds just one.
        for (String id : new String[] {"30", "29", "26", "24", "21"}) {
            Game.deleteChallenge(id);
        }
        press(DOWN);
        press(DOWN, 10);
        press(FIRE);
        press(DOWN, 10);
        press(RIGHT);
        press(FIRE);
        assertEquals(2, page.activeList.items.size());
        // Deleting page 3's only challenge empties that page, so the hub steps back to page 2: ten
        // challenges and the pager.
        press(RIGHT);
        press(FIRE);
        assertEquals(2, Game.currentPage);
        assertEquals(11, page.activeList.items.size());
        assertTrue(page.activeList.active);
    }

    @Test
    public void focusMovesBetweenButtonTabsAndList() throws Exception {
        press(DOWN);
        press(UP);
        assertFalse(page.activeList.active);
        assertEquals(-1, page.activeList.selectedIndex);
        press(UP);
        press(FIRE);
        assertTrue(TestProgram.canvas.getScreen() instanceof ChallengeSetupPage);
        assertEquals(GameCanvas.CHALLENGE_HUB, ChallengeSetupPage.backScreen);
    }

    @Test
    public void viewOpensTheFinishedChallengeAndTheResultsTabLoadsOnce() throws Exception {
        // Three downs reach challenge 28, which cannot be deleted, so its right button opens the
        // detail view.
        press(DOWN, 3);
        press(RIGHT);
        press(FIRE);
        assertEquals("28", ChallengeSelection.selectedChallenge.challengeId);
        BaseScreen detail = TestProgram.canvas.getScreen();
        assertEquals("挑战详情", detail.title);
        TestProgram.key(-6);
        page = (ChallengeHomePage) TestProgram.canvas.getScreen();

        press(RIGHT);
        assertTrue(page.children.contains(page.receivedList));
        assertFalse(page.children.contains(page.activeList));
        assertEquals(11, page.receivedList.items.size());
        // Kept so the identity check proves the pager rebuilt the list rather than refreshing it.
        ScrollList received = page.receivedList;
        press(DOWN);
        press(DOWN, 10);
        press(FIRE);
        assertEquals(2, Game.currentPage);
        assertTrue(page.receivedList != received && page.receivedList.active);
        assertEquals(0, page.receivedList.selectedIndex);
    }
}
