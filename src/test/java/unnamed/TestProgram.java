package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts the community server stand-in and the program's MIDlet in MicroEmulator without a window,
 * once per test JVM, and drives the canvas with keys as a user does.
 */
final class TestProgram {
    private static final int PORT = 18765;
    private static HttpServer community;
    static GameCanvas canvas;

    /** Runs the program on a fresh copy of the server's data, on the main menu. */
    static synchronized void start() throws Exception {
        restartServer();
        if (canvas == null) {
            // The shipped settings, with the server on the tests' own port.
            Path jad = Paths.get("target/test.jad");
            Files.writeString(jad, Files.readString(Paths.get("game.jad")).replace(":8765/", ":" + PORT + "/"));
            Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320",
                    "unnamed.GameMidlet", "--propertiesjad", jad.toString()});
            while (GameMidlet.canvas == null) {
                Thread.sleep(20);
            }
            canvas = GameMidlet.canvas;
        }
        Game.online = true;
        GameEngine.getInstance().setState(0);
        open(0);
    }

    static void restartServer() throws Exception {
        if (community != null) {
            community.stop(0);
        }
        community = server.CommunityServer.start(PORT, "stubs/server/community.txt");
    }

    static void stopServer() {
        community.stop(0);
        community = null;
    }

    /** Shows screen id as the program's pages do, and waits until it is built. */
    static BaseScreen open(int id) throws Exception {
        ((GameContext.ScreenState) Game.screenState).nextScreen = id;
        Game.dialogs[1] = null;
        idle();
        return canvas.getScreen();
    }

    /** Presses and releases the key of a game action, then waits for the program to settle. */
    static void press(int gameAction) throws Exception {
        key(canvas.getKeyCode(gameAction));
    }

    static void key(int keyCode) throws Exception {
        synchronized (canvas) {
            canvas.keyPressed(keyCode);
            canvas.keyReleased(keyCode);
        }
        idle();
    }

    static void press(int gameAction, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            press(gameAction);
        }
    }

    /** Waits until no loading screen is shown and two more frames have run. */
    static void idle() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        int frame = GameCanvas.frames;
        while (System.currentTimeMillis() < end
                && (GameCanvas.frames < frame + 3 || Screen.shown != null || Game.loading != null)) {
            Thread.sleep(10);
            if (Screen.shown != null || Game.loading != null) {
                frame = GameCanvas.frames;
            }
        }
    }

    static final int UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT, FIRE = Canvas.FIRE;
}
