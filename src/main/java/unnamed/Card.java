package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * A ScrollList whose focusable items are its buttons. Left and right move between the buttons of
 * one row and, while enabled, tell the screen; FIRE on a button fires the card.
 */
public class Card extends ScrollList {
    public Vector buttons = new Vector();

    public Card() {
        visibleItems = buttons;
        fillHighlight = false;
    }

    protected void handleKeys() {
        if (focusedItem != null) {
            focusedItem.update();
        }
        int next = selectedIndex + (action == Canvas.LEFT ? -1 : action == Canvas.RIGHT ? 1 : 0);
        if (next != selectedIndex && selectedIndex >= 0 && selectedIndex < buttons.size()
                && next >= 0 && next < buttons.size()
                && ((ListItem) buttons.elementAt(next)).itemY == ((ListItem) buttons.elementAt(selectedIndex)).itemY) {
            selectIndex(next);
            dispatchAction(false, next);
        }
    }
}
