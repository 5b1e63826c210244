package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One entry of a ScrollList: a line of text in its colour and font, at content coordinates of its
 * list. kind tells the pages what an entry is: 0 a data entry, 1 the pager, 2 a placeholder.
 */
public class ListItem {
    public int itemX, itemY, itemWidth, itemHeight;
    public String text;
    public int textColor;
    public Font widgetFont;
    public ScrollList owner;
    public int kind;

    public ListItem() {
    }

    public ListItem(int color, String text, Font font) {
        this.textColor = color;
        this.text = text;
        this.widgetFont = font;
        itemWidth = font.stringWidth(text);
        itemHeight = font.getHeight();
    }

    public void draw(Graphics graphics) {
        if (widgetFont != null) {
            graphics.setFont(widgetFont);
        }
        graphics.setColor(textColor);
        graphics.drawString(text, itemX, itemY, Graphics.TOP | Graphics.LEFT);
    }

    public void paintNormal(Graphics graphics) {
        draw(graphics);
    }

    public void paintSelected(Graphics graphics) {
        draw(graphics);
    }

    public void paintHighlighted(Graphics graphics) {
        draw(graphics);
    }

    /** The frame around a focused button. */
    public void paintOverlay(Graphics graphics, int color) {
        graphics.setColor(color);
        graphics.drawRect(itemX - 2, itemY, itemWidth + 3, itemHeight - 1);
    }

    /** FIRE on the focused entry fires its list to the list's screen. */
    public void update() {
        if (Input.instance.keyAction == Canvas.FIRE && owner != null && owner.listener != null) {
            owner.listener.handleEvent(owner, owner.selectedIndex);
        }
    }

    public boolean isAtTop() {
        return true;
    }

    public boolean isAtBottom() {
        return true;
    }

    public boolean contains(int x, int y) {
        return DrawUtil.pointInRect(x, y, itemX, itemY, itemWidth, itemHeight);
    }

    public void onPointerPressed() {
    }

    public void onPointerReleased() {
    }
}
