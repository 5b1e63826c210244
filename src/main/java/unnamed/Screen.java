package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A full-screen view shown over the pages. While one is shown the loop ticks it instead of the
 * page, so it holds the page's input back until it closes.
 */
public class Screen {
    public static Screen shown;

    public void setEnabled(boolean enabled) {
        if (enabled) {
            shown = this;
        } else if (shown == this) {
            shown = null;
        }
    }

    public void close() {
        setEnabled(false);
    }

    public void redraw() {
        drawProgress(Input.instance.graphics);
    }

    public void drawProgress(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, 240, 320);
    }
}
