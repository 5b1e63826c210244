/*
 * Opens friend search from the second main-menu row and submits it by calling the form's command
 * listener with an empty keyword and the first gender option. Each test then checks the results
 * page: paging, adding a friend or viewing one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.TestProgram.DOWN;
import static unnamed.TestProgram.FIRE;
import static unnamed.TestProgram.RIGHT;
import static unnamed.TestProgram.press;

import org.junit.Before;
import org.junit.Test;

public class FriendSearchTest {
    private FriendSearchPage results;

    @Before
    public void search() throws Exception {
        TestProgram.start();
        press(DOWN);
        press(FIRE);
        SearchForm form = (SearchForm) TestProgram.canvas.getScreen();
        form.keyword.setString("");
        form.filter.setSelectedIndex(1, true);
        // Calling commandAction does what choosing Search does; idle then lets the loading thread
        // build the results.
        form.commandAction(form.search, form.form);
        TestProgram.idle();
        results = (FriendSearchPage) TestProgram.canvas.getScreen();
    }

    @Test
    public void searchPagesAndAddsAFriend() throws Exception {
        // Ten results plus the pager, over two pages.
        assertEquals(11, results.resultList.items.size());
        assertEquals(2, Game.totalPages);
        // Fire adds the first result, u3, and opens the answer dialog; a second fire closes it.
        press(FIRE);
        assertTrue(Game.dialogs[1] != null);
        press(FIRE);
        assertEquals(null, Game.dialogs[1]);
        assertEquals("已经是好友", Game.addFriend("u3"));
        Game.dialogs[1] = null;

        // Page 2 holds one result and the pager, whose kind is 1.
        press(DOWN, 10);
        press(FIRE);
        assertEquals(2, results.resultList.items.size());
        assertEquals(1, ((SelectableItem) results.resultList.items.elementAt(1)).kind);
        assertTrue(results.resultList.active);
        assertEquals(0, results.resultList.selectedIndex);
    }

    @Test
    public void viewShowsTheFriendAndBackLeadsToTheForm() throws Exception {
        press(RIGHT);
        press(FIRE);
        assertEquals("好友搜索结果", TestProgram.canvas.getScreen().title);
        assertEquals("u3", FriendSelection.selectedFriend.userId);
        TestProgram.key(-6);
        assertTrue(TestProgram.canvas.getScreen() instanceof FriendSearchPage);
        TestProgram.key(-6);
        assertTrue(TestProgram.canvas.getScreen() instanceof SearchForm);
    }
}
