package unnamed;

/**
 * Layouts the pages share: wrapped titles, the placeholder of an empty page and the pager entry.
 */
public final class GraphicsClip {
    /** Breaks text into rows that fit width in the card's font, one item a row. */
    public static void layoutCard(ScrollList card, String text, int width, int color) {
        int start = 0;
        while (start < text.length()) {
            int end = start + 1;
            while (end < text.length() && card.font.substringWidth(text, start, end + 1 - start) <= width) {
                end++;
            }
            card.addAlignedItem(text.substring(start, end), color);
            start = end;
        }
    }

    /** An entry without buttons that says the page is empty, padded by margin. */
    public static SelectableItem createEmptyItem(int width, byte margin) {
        SelectableItem entry = new SelectableItem();
        entry.kind = 2;
        entry.itemWidth = width;
        Card card = new Card();
        card.topInset = card.bottomInset = card.leftInset = margin;
        card.font = Theme.textFont;
        card.setWidth(width);
        card.addAlignedItem("暂无记录", 0x999999);
        entry.setCard(card);
        return entry;
    }

    /** Appends the pager: "上一页" when a page lies before page, "下一页" when one lies after. */
    public static void layoutList(ScrollList list, int width, int totalPages, int page) {
        SelectableItem entry = new SelectableItem();
        entry.kind = 1;
        entry.itemWidth = width;
        Card card = new Card();
        card.topInset = card.bottomInset = 2;
        card.font = Theme.textFont;
        card.clipped = false;
        entry.setCard(card);
        if (page > 1) {
            ListItem previous = new ListItem(0x59a9de, "上一页", card.font);
            card.appendItem(previous);
            previous.itemX = 6;
            card.buttons.addElement(previous);
        }
        if (page < totalPages) {
            ListItem next = new ListItem(0x59a9de, "下一页", card.font);
            card.placeAfter(next);
            next.itemX = card.innerWidth - next.itemWidth - 6;
            card.buttons.addElement(next);
        }
        if (card.buttons.size() > 0) {
            card.active = false;
            card.selectIndex(0);
            entry.setCard(card);
            list.appendItem(entry);
        }
    }
}
