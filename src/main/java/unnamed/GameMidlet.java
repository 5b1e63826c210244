package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: signs in as the JAD's Community-User at its Community-Server, shows the canvas
 * and runs the game loop, which begins with the game load.
 */
public final class GameMidlet extends MIDlet {
    static Display display;
    static GameCanvas canvas;

    protected void startApp() {
        if (canvas != null) {
            return;
        }
        Game.signIn(getAppProperty("Community-Server"), getAppProperty("Community-User"));
        display = Display.getDisplay(this);
        canvas = new GameCanvas();
        display.setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
