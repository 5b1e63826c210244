/*
 * Creates a LoadProgress of each kind, which makes itself the shown Screen, and calls drawProgress
 * by hand for each frame. The tests check the bar's pixels on a 240 by 320 image and what each
 * kind leaves behind: loaded assets and scripts, a local scene, or a timed bar.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

/** Runs the loading screen's frames while the game loop waits. */
public class LoadProgressTest {
    private final Image image = Image.createImage(240, 320);
    private final Graphics g = image.getGraphics();

    @BeforeClass
    public static void start() throws Exception {
        TestProgram.start();
    }

    private int pixel(int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /**
     * Capped at 50 frames so a screen that never closes still ends the loop.
     */
    private static int framesUntilClosed(LoadProgress progress, Graphics g) {
        int frames = 0;
        while (Screen.shown == progress && frames < 50) {
            progress.drawProgress(g);
            frames++;
        }
        return frames;
    }

    @Test
    public void gameLoadBringsInEachAssetThenRunsTheScripts() {
        LuaTable globals = GameEngine.getInstance().getLuaRuntime().getGlobals();
        synchronized (TestProgram.canvas) {
            // Clearing the script table and the model list lets the test see the load bring them
            // back.
            globals.set("GameTask", LuaValue.NIL);
            ModelLoader.loaded.removeAllElements();
            LoadProgress progress = new LoadProgress(0, 0);
            assertSame(progress, Screen.shown);
            progress.drawProgress(g);
            // The bar starts at x 20 and spans 200 pixels; after the first frame a third, 66
            // pixels, is filled, ending at x 85.
            assertEquals(0x59a9de, pixel(20, 200));
            assertEquals(0x59a9de, pixel(20 + 200 / 3 - 1, 205));
            assertEquals(0xffffff, pixel(20 + 200 / 3 + 1, 205));
            // Two more frames fill the remaining two thirds and close it.
            assertEquals(2, framesUntilClosed(progress, g));
        }
        assertEquals(0x59a9de, pixel(20 + 198 - 1, 205));
        assertEquals(0xffffff, pixel(20 + 199, 205));
        assertTrue(ModelLoader.loaded.contains("hero.xmod"));
        assertTrue(globals.get("GameTask").istable());
    }

    @Test
    public void localGameCreatesPreparesAndShowsTheScene() {
        GameEngine engine = GameEngine.getInstance();
        synchronized (TestProgram.canvas) {
            LoadProgress progress = new LoadProgress(1, 24);
            // 24 hours take 11 frames; state 1 is set back to 0 for the later tests.
            assertEquals(11, framesUntilClosed(progress, g));
            assertEquals(1, engine.getState());
            engine.setState(0);
        }
        assertEquals(24, engine.getScene().hours);
    }

    @Test
    public void timedBarClosesAfterItsStepsAndANilGameLoadLeavesNoBar() {
        LuaTable globals = GameEngine.getInstance().getLuaRuntime().getGlobals();
        LuaValue gameLoad = globals.get("gameLoad");
        synchronized (TestProgram.canvas) {
            // A timed bar of 4 steps closes on the fifth frame.
            assertEquals(5, framesUntilClosed(new LoadProgress(2, 4), g));
            try {
                // Swapping gameLoad for print, a function with no result, leaves no bar; finally
                // puts the original back for the other tests.
                globals.set("gameLoad", globals.get("print"));
                framesUntilClosed(new LoadProgress(2, 1), g);
            } finally {
                globals.set("gameLoad", gameLoad);
            }
        }
        assertEquals(0xffffff, pixel(20, 200));
    }
}
