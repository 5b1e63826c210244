/*
 * Checks the state program start leaves: user u1 signed in online, the hero model and animation
 * loaded, the script table in place and the main menu shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    @BeforeClass
    public static void start() throws Exception {
        TestProgram.start();
    }

    @Test
    public void startsSignedInThroughTheGameLoadOnTheMainMenu() throws Exception {
        assertEquals("u1", Game.currentUser.uid);
        assertTrue(Game.online);
        assertTrue(ModelLoader.loaded.contains("hero.xmod"));
        assertTrue(AnimationLoader.loaded.contains("hero.xani"));
        assertTrue(GameEngine.getInstance().getLuaRuntime().getGlobals().get("GameTask").istable());
        BaseScreen menu = TestProgram.canvas.getScreen();
        assertEquals("主菜单", menu.title);

        // Fire on the first menu row opens the hub, and key -6 returns to the menu.
        TestProgram.press(TestProgram.FIRE);
        assertTrue(TestProgram.canvas.getScreen() instanceof ChallengeHomePage);
        TestProgram.key(-6);
        assertEquals("主菜单", TestProgram.canvas.getScreen().title);
    }
}
