/*
 * Calls the game's server queries directly against the test server and checks paging, deleting,
 * friend search, adding friends and the answers with no server. After each test the server
 * restarts and u1 signs in again, so a delete or stop in one test reaches no other.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GameServerTest {
    @Before
    public void start() throws Exception {
        TestProgram.start();
    }

    @After
    public void restart() throws Exception {
        TestProgram.restartServer();
        Game.signIn(Game.server, "u1");
    }

    @Test
    public void pagesServeTheLastPageForOnePastTheEnd() {
        // 26 challenges make pages of 10, 10 and 6; asking for page 9 serves the last page.
        assertEquals(6, Game.loadChallenges(9, 10).size());
        assertEquals(3, Game.totalPages);
        assertEquals(3, Game.currentPage);
        assertEquals(10, Game.loadReceivedChallenges(1, 10).size());
        assertEquals(2, Game.totalPages);
        assertEquals(1, Game.currentPage);
    }

    @Test
    public void deletesOnlyOpenChallengesAndAnEmptiedLastPageIsGone() {
        // Challenge 28 is not open, so the delete is refused.
        assertEquals("无法删除", Game.deleteChallenge("28"));
        for (String id : new String[] {"30", "29", "26", "24", "21", "19"}) {
            assertEquals("已删除", Game.deleteChallenge(id));
        }
        // Six deletes leave 20 challenges, two full pages, so page 3 is gone and page 2 is served.
        assertEquals(10, Game.loadChallenges(3, 10).size());
        assertEquals(2, Game.currentPage);
    }

    @Test
    public void searchesByKeywordWithAndWithoutTheFilter() {
        // Nine users match the keyword; the female filter narrows them to three, on one page, led
        // by u2.
        assertEquals(9, Game.searchFriends("龙", "", 1, 10).size());
        FriendEntry first = (FriendEntry) Game.searchFriends("龙", "女", 1, 10).elementAt(0);
        assertEquals(1, Game.totalPages);
        assertEquals("u2", first.userId);
        assertEquals(3, Game.searchFriends("龙", "女", 1, 10).size());
    }

    @Test
    public void addsAFriendOnceAndShowsTheAnswer() {
        assertTrue(Game.addFriend("u5").startsWith("已添加好友"));
        assertTrue(Game.dialogs[1] != null);
        assertEquals("已经是好友", Game.addFriend("u5"));
        assertEquals("用户不存在", Game.addFriend("u99"));
    }

    @Test
    public void withoutTheServerQueriesAnswerEmptyAndTheUserIsOffline() {
        // With no server each query falls back to its empty answer, and sign-in leaves the game
        // offline.
        TestProgram.stopServer();
        assertEquals(0, Game.loadChallenges(1, 10).size());
        assertEquals(0, Game.totalPages);
        assertEquals("", Game.loadStats()[2]);
        assertEquals(0, Game.loadLevels().size());
        assertEquals("服务器无应答", Game.deleteChallenge("30"));
        Game.signIn(Game.server, "u1");
        assertFalse(Game.online);
    }
}
