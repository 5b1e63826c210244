/*
 * Stand-in for the game's 3D scene: the renderer is not rebuilt. It shows a blank field with the
 * length of the local game and, on the back key, hands the canvas back to the pages.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GameScene {
    public int hours;

    public void prepare(int hours) {
        this.hours = hours;
    }

    public void draw(Graphics g) {
        g.setColor(0x204020);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xffffff);
        g.setFont(Theme.baseFont);
        g.drawString("本地挑战 " + hours + " 小时", 120, 150, Graphics.TOP | Graphics.HCENTER);
    }

    public void back() {
        GameEngine.getInstance().setState(0);
    }
}
