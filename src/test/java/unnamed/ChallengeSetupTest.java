/*
 * Works the setup page reached from the hub: a duration stepper, a level stepper and a
 * confirm/cancel row, each driven with left, right and fire. Online, confirm creates the challenge
 * on the server and answers in a dialog; offline it starts the local game.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.TestProgram.DOWN;
import static unnamed.TestProgram.FIRE;
import static unnamed.TestProgram.RIGHT;
import static unnamed.TestProgram.press;

import org.junit.Before;
import org.junit.Test;

public class ChallengeSetupTest {
    private ChallengeSetupPage page;

    @Before
    public void openSetup() throws Exception {
        TestProgram.start();
    }

    private void openFromHub() throws Exception {
        TestProgram.open(GameCanvas.CHALLENGE_HUB);
        page = (ChallengeSetupPage) TestProgram.open(1);
    }

    @Test
    public void confirmCreatesThePickedChallengeOnTheServer() throws Exception {
        openFromHub();
        // Duration goes from 6 to 24 hours in two steps, then level index 1, whose id is L2, and
        // confirm on the last row.
        press(RIGHT);
        press(FIRE, 2);
        press(DOWN);
        press(RIGHT);
        press(FIRE);
        press(DOWN);
        press(FIRE);
        Dialog answer = Game.dialogs[1];
        assertTrue(answer instanceof InfoDialog);
        ChallengeEntry created = (ChallengeEntry) Game.loadChallenges(1, 10).elementAt(0);
        assertEquals("31", created.challengeId);
        assertEquals("L2", created.levelId);
        assertTrue(created.title.endsWith(" 24小时"));

        press(FIRE);
        assertNull(Game.dialogs[1]);
        assertTrue(TestProgram.canvas.getScreen() instanceof ChallengeHomePage);
    }

    @Test
    public void steppersStopAtTheirEndsAndCancelGoesBack() throws Exception {
        openFromHub();
        // Fire on the left button at 6 stays at 6; four steps up pass 12 and 24, reach 48 and stop
        // there.
        press(FIRE);
        assertEquals("6", page.durationField.text);
        press(RIGHT);
        press(FIRE, 4);
        assertEquals("48", page.durationField.text);
        press(DOWN);
        // Levels run from index 0 to 3: left stays at 0, and four steps up stop at 3.
        press(FIRE);
        assertEquals(0, page.levelIndex);
        press(RIGHT);
        press(FIRE, 4);
        assertEquals(3, page.levelIndex);
        press(DOWN);
        press(RIGHT);
        press(FIRE);
        assertTrue(TestProgram.canvas.getScreen() instanceof ChallengeHomePage);
    }

    @Test
    public void aSecondConfirmWithinASecondStartsNothing() throws Exception {
        openFromHub();
        press(DOWN, 2);
        press(FIRE);
        // Clearing the slot means any dialog seen next must come from the second fire.
        Game.dialogs[1] = null;
        press(FIRE);
        assertNull(Game.dialogs[1]);
        // 26 seeded challenges plus the one created make 27, so page 3 holds 7; a second creation
        // would make 8.
        assertEquals(7, Game.loadChallenges(3, 10).size());
    }

    @Test
    public void offlineConfirmStartsTheLocalGame() throws Exception {
        // Offline, one step up sets 12 hours and confirm builds the local scene with them; key -6
        // then returns the engine to state 0.
        Game.online = false;
        openFromHub();
        press(RIGHT);
        press(FIRE);
        press(DOWN, 2);
        press(FIRE);
        GameEngine engine = GameEngine.getInstance();
        assertEquals(1, engine.getState());
        assertNotNull(engine.getScene());
        assertEquals(12, engine.getScene().hours);
        TestProgram.key(-6);
        assertEquals(0, engine.getState());
        press(RIGHT);
        press(FIRE);
        assertTrue(TestProgram.canvas.getScreen() instanceof ChallengeHomePage);
    }
}
