package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A list entry that shows a card. While the entry has the focus, left and right move between the
 * card's buttons and the selected one is framed.
 */
public class SelectableItem extends ListItem {
    public Card card;

    /** The card takes the entry's width, and the entry the card's height. */
    public void setCard(Card card) {
        this.card = card;
        card.setWidth(itemWidth);
        card.setHeight(card.contentHeight + card.topInset + card.bottomInset);
        itemHeight = card.height;
    }

    public void draw(Graphics graphics) {
        card.active = false;
        paintCard(graphics);
    }

    public void paintHighlighted(Graphics graphics) {
        card.active = true;
        paintCard(graphics);
    }

    private void paintCard(Graphics graphics) {
        card.originX = itemX;
        card.originY = itemY;
        card.draw(graphics);
    }

    public void update() {
        card.update();
        super.update();
    }

    /** The list has put the pointer into its content coordinates, where the card lies. */
    public void onPointerPressed() {
        Input.instance.pointerY = Input.instance.contentPointerY;
        card.onPointerPressed();
    }

    public void onPointerReleased() {
        Input.instance.pointerY = Input.instance.contentPointerY;
        card.onPointerReleased();
    }
}
