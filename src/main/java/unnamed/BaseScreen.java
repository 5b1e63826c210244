package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A page on the 240x320 canvas: a title bar over the screen area x 0, y 20, width 240, height
 * 280, where its children (labels, buttons and lists) are drawn in order.
 */
public class BaseScreen {
    public String title;
    /** 2: a page with a back soft key, whose label it shows. */
    public int screenType;
    public Font font = Theme.baseFont;
    public int x = 0, y = 20, width = 240, height = 280;
    public int innerWidth = width - 10;
    public Vector children = new Vector();

    public void addButton(Button button) {
        button.listener = this;
        children.addElement(button);
    }

    public void addLabel(ListItem label) {
        children.addElement(label);
    }

    public void addList(ScrollList list) {
        list.listener = this;
        children.addElement(list);
    }

    public void addPanel(Card panel) {
        addList(panel);
    }

    /**
     * Two tabs side by side; left and right change the choice and tell this screen. topInset sets
     * the tabs down inside the bar.
     */
    public ScrollList createMenuList(String first, String second, int x, int y, int width, int height, int topInset) {
        Card menu = new Card();
        menu.topInset = (byte) topInset;
        menu.setBounds(x, y, width, height);
        ListItem left = new ListItem(0, first, font);
        ListItem right = new ListItem(0, second, font);
        menu.appendItem(left);
        menu.placeAfter(right);
        left.itemX = width / 4 - left.itemWidth / 2;
        right.itemX = width * 3 / 4 - right.itemWidth / 2;
        menu.buttons.addElement(left);
        menu.buttons.addElement(right);
        addList(menu);
        return menu;
    }

    /** Takes this frame's pointer press or release to the list or button under it. */
    public void update() {
        Input in = Input.instance;
        if (!in.pressed && !in.released) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            Object child = children.elementAt(i);
            if (child instanceof ScrollList && ((ScrollList) child).isPointerInside()) {
                if (in.pressed) {
                    ((ScrollList) child).onPointerPressed();
                } else {
                    ((ScrollList) child).onPointerReleased();
                }
                return;
            }
            if (child instanceof Button && in.released && ((Button) child).contains(in.pointerX, in.pointerY)) {
                ((Button) child).onPointerReleased();
                return;
            }
        }
    }

    public void handleEvent(Object source, int event) {
    }

    public void onBack() {
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public void draw(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0x59a9de);
        g.fillRect(0, 0, 240, y);
        if (title != null) {
            g.setFont(Theme.baseFont);
            g.setColor(0xffffff);
            g.drawString(title, 120, (y - Theme.baseFont.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
        }
        for (int i = 0; i < children.size(); i++) {
            Object child = children.elementAt(i);
            if (child instanceof ScrollList) {
                ((ScrollList) child).paint(g);
            } else {
                ((ListItem) child).draw(g);
            }
        }
        if (screenType == 2) {
            g.setFont(Theme.textFont);
            g.setColor(0x59a9de);
            g.drawString("返回", 4, 318, Graphics.BOTTOM | Graphics.LEFT);
        }
    }
}
