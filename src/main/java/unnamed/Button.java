/*
 * Draws a filled button, darker and framed in orange while locked, with its text centred or
 * left-aligned and vertically centred, and sends event 0 to its screen when updated or released
 * under the pointer.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen's push button. locked means it has the focus; update() fires it to its screen.
 */
public class Button extends ListItem {
    /** 1 centres the text, 0 puts it at the left. */
    public int alignment;
    public boolean locked;
    public BaseScreen listener;

    public Button(String text, Font font, int width) {
        super(0xffffff, text, font);
        itemWidth = width;
    }

    public void draw(Graphics graphics) {
        graphics.setColor(locked ? 0x2f7fbf : 0x59a9de);
        graphics.fillRect(itemX, itemY, itemWidth, itemHeight);
        if (locked) {
            graphics.setColor(0xffa000);
            // Width and height less one keep the frame inside the filled rectangle.
            graphics.drawRect(itemX, itemY, itemWidth - 1, itemHeight - 1);
        }
        graphics.setFont(widgetFont);
        graphics.setColor(textColor);
        // Example: itemHeight 30 with a 16-pixel font gives top = itemY + 7.
        int top = itemY + (itemHeight - widgetFont.getHeight()) / 2;
        if (alignment == 1) {
            graphics.drawString(text, itemX + itemWidth / 2, top, Graphics.TOP | Graphics.HCENTER);
        } else {
            graphics.drawString(text, itemX, top, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void update() {
        // listener is set by BaseScreen.addButton; a button that was never added has none.
        listener.handleEvent(this, 0);
    }

    public void onPointerReleased() {
        update();
    }
}
