/*
 * A vertically scrolling list widget that stacks text and other items, keeps one selected index
 * and draws a scroll bar when the content overflows. Items carry their own content coordinates:
 * most add methods either start a new row at contentHeight or put an item on the last row, and
 * removal shifts later rows up. Each frame, paint handles touch dragging, then draw works out
 * overflow, paints the visible items through a translated clip and sets focusedItem, which
 * paintItem and key handling rely on. Key moves and pointer hits change selectedIndex, after which
 * scrollToSelection keeps the item in view and dispatchAction reports the change.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ScrollList extends Widget {
    public byte layoutMode = 0;

    /**
     * When true, the selected row is shaded across the list width and hit-testing uses whole rows;
     * when false, the item paints its own selected look and hit-testing uses the item's own
     * bounds.
     */
    public boolean fillHighlight = true;
    public boolean active = true;
    /**
     * When the index drops below zero, this deactivates the list and clears the selection instead
     * of picking an item.
     */
    public boolean exitWhenEmpty;
    /**
     * When the index passes the last item, the selection returns to the first instead of stopping
     * at the last.
     */
    public boolean wrapAround = true;
    /**
     * When the index drops below zero, the selection goes to the last item if this is true, or to
     * the first if false.
     */
    public boolean keepSelection = true;
    /**
     * Takes fillHighlight's value, true, when the object is created; later changes to
     * fillHighlight do not carry over. It gates the left and right key events.
     */
    public boolean showSelection = fillHighlight;
    public boolean clipped = true;

    public Font font;
    private static Font defaultFont = Theme.baseFont;

    /**
     * -1 means nothing is selected.
     */
    public short selectedIndex = -1;

    public int originX, originY;
    /**
     * Pixels the content is scrolled up, measured from the content top.
     */
    public int scrollOffset;
    /**
     * Scroll offset captured when a drag starts; offsets during the drag are computed from it.
     */
    private int savedScrollOffset;

    /**
     * innerWidth is the width less the 5-pixel scroll bar strip and the side insets; contentHeight
     * is the stacked height of all rows including spacing.
     */
    public int innerWidth, contentHeight;

    public int width, innerHeight, height;

    public byte itemSpacing = 0;

    /**
     * The constructor makes both names refer to the same Vector, so adding to items also changes
     * visibleItems.
     */
    public Vector items, visibleItems;

    private boolean scrollVisible = true;
    /**
     * Set by draw each frame; true when the content is taller than the viewport.
     */
    public boolean overflows;

    public byte leftInset = 0, rightInset = 0, topInset = 0, bottomInset = 0;

    private int selectionColor = 0x59a9de;
    /**
     * The item drawn as selected in the last paint, or null; paintItem compares against it and key
     * handling forwards updates to it.
     */
    public ListItem focusedItem = null;

    public ScrollList() {
        init();
        this.font = defaultFont;
        this.visibleItems = this.items = new Vector();
    }

    /**
     * Sizes a plain text item from this list's font; positioning is left to the caller.
     */
    private ListItem createItem(String text) {
        ListItem li = new ListItem();
        li.text = text;
        li.itemWidth = this.font.stringWidth(text);
        li.itemHeight = this.font.getHeight();
        return li;
    }

    /**
     * Example with 5 items: index 7 becomes 0 with wrapAround or 4 without; index -1 becomes 4
     * with keepSelection, 0 without, or is cleared with the list deactivated under exitWhenEmpty.
     * An empty list is left as it is.
     */
    public final void normalizeSelection() {
        if (visibleItems.size() == 0)  return;
        
        if (selectedIndex < 0) {
            if (exitWhenEmpty) {
                active = false;
                selectedIndex = -1;

                return;
            }

            if (!keepSelection) {
                selectedIndex = 0;
                return;
            }
        } else {
            if (selectedIndex <= visibleItems.size() - 1) {
                return;
            }
            if (wrapAround) {
                selectedIndex = 0;
                return;
            }
        }
        selectedIndex = (short) (visibleItems.size() - 1);
    }

    public final void setBounds(int x, int y, int width, int height) {
        originX = x;
        originY = y;
        setWidth(width);
        setHeight(height);
    }

    public final void setWidth(int width) {
        this.width = width;
        // Five pixels are held back on the right for the scroll bar, which draw places at originX
        // + width - 5.
        innerWidth = (width - 5 - leftInset - rightInset);
    }

    public final void setHeight(int height) {
        this.height = height;
        innerHeight = height - topInset - bottomInset;
    }

    /**
     * Paints only the items whose vertical span overlaps the visible window, with coordinates
     * translated so item positions stay relative to the content top. It also decides focusedItem
     * for this frame, which paintItem uses to pick the selected look.
     */
    private void paintItems(Graphics g, int objX, int objY, int maxVisibleWidth, int maxVisibleHeight, boolean vert) {
        if (items.size() == 0) return;
        if (clipped) {
            DrawUtil.saveClip(g);
            g.setClip(objX, objY, maxVisibleWidth, maxVisibleHeight);
        }
        // Shifting up by scrollOffset lets items keep content coordinates; the inverse translate
        // below must match exactly or later drawing ends up offset.
        g.translate(objX,(objY - scrollOffset));
        if (active && selectedIndex != -1 && vert && visibleItems.size() > 0) {
            focusedItem = (ListItem) visibleItems.elementAt(selectedIndex);
            if (DrawUtil.overlaps(scrollOffset, maxVisibleHeight, focusedItem.itemY, focusedItem.itemHeight)) {
                if (fillHighlight) {
                    g.setColor(0xebebeb);
                    // When the scroll bar is shown the fill stops short of it; otherwise it spans
                    // the full width.
                    if (overflows) {
                         g.fillRect(leftInset,focusedItem.itemY,innerWidth-leftInset-1, focusedItem.itemHeight);
                    } else {
                        g.fillRect(leftInset, focusedItem.itemY, width, focusedItem.itemHeight);
                    }
                } else {
                    focusedItem.paintOverlay(g, selectionColor);
                }
            }
        } else {
            focusedItem = null;
        }
        for (int i = 0; i < items.size(); i++) {
            ListItem li = (ListItem) items.elementAt(i);
            if (DrawUtil.overlaps(scrollOffset, maxVisibleHeight,li.itemY, li.itemHeight)) {
                paintItem(li, g);
            } 
        }
        g.translate(-objX,-objY+scrollOffset);
        if (clipped) DrawUtil.restoreClip(g);
    }

    public final void draw(Graphics g) {
        // Recomputed every frame, so it follows items added or removed since the last draw.
        overflows = contentHeight > innerHeight;

        int viewX = originX + leftInset;
        int viewY = originY + topInset;
        // When everything fits, the clip is only as tall as the content.
        int maxVisibleHeight = overflows ? innerHeight : contentHeight;

        // Paint scroll items area
        if (overflows) {
            paintItems(g, viewX, viewY, innerWidth, maxVisibleHeight, scrollVisible);
        } else {
            paintItems(g, viewX, viewY, width, maxVisibleHeight, scrollVisible);
        }

        // Paint scroll bar if overflows
        if (overflows) {
            // Paint scroll track
            if (clipped) {
                DrawUtil.saveClip(g);
            }
            int y = originY + topInset;
            int h = innerHeight;
            int x = originX + width - 5;
            int viewHeight = innerHeight;
            int thumbOffset = scrollOffset;
            
            // Worked example: innerHeight 100, contentHeight 300 and scrollOffset 50 give a thumb
            // 100*100/300 = 33 pixels high, starting 50*100/300 = 16 pixels down the track. The
            // offset is first capped at contentHeight - viewHeight so the thumb cannot run past
            // the end of the track.
            if(contentHeight != 0 && contentHeight >= viewHeight) {
               if ((thumbOffset + viewHeight) > contentHeight) {
                  thumbOffset = contentHeight - viewHeight;
               }
               if (clipped) g.setClip(x, y, 5, h);
               g.setColor(13816530);
               g.fillRect(x, y, 5, h);
               int thumbHeight = h*viewHeight/contentHeight;
               int dy = thumbOffset*h/contentHeight;
               g.setColor(7105644);
               g.fillRect(x, y + dy, 5, thumbHeight);
            }
            if (clipped) {
                DrawUtil.restoreClip(g);
            }
        }
    }

    /**
     * Handles touch dragging before drawing: when the drag point is in the viewport and the
     * pointer goes down, the current offset is saved, and while dragging the offset is recomputed
     * by ListMath.computeOffset from that saved value and the distance between the drag start y
     * and the latest y. Dragging has no effect when the content fits.
     */
    public void paint(Graphics graphics) {
        if(DrawUtil.pointInRect(Input.instance.dragX, Input.instance.dragY, this.originX, this.originY, this.innerWidth, this.innerHeight)) {
            if (Input.instance.pointerDown) {
                if (!Input.instance.dragging) {
                    this.savedScrollOffset = this.scrollOffset;
                }
            }
            if(Input.instance.dragging) {
                if(this.overflows){
                    this.scrollOffset = this.contentHeight != 0 && this.contentHeight >= this.innerHeight
                       ? ListMath.computeOffset(
                           false,
                           this.savedScrollOffset,
                           Input.instance.startY - Input.instance.lastY,
                           this.innerHeight,
                           this.contentHeight)
                       : this.savedScrollOffset;
                    System.out.println("###" + this.scrollOffset + "  PointY:" + Input.instance.pointerY + " ###startY:" + Input.instance.startY + " ###LastY:" + Input.instance.lastY);
                }
            }
        }
        this.draw(graphics);
    }

    /**
     * Picks among the item's four painting styles by fillHighlight and by whether it is the
     * focused item chosen in paintItems.
     */
    public void paintItem(ListItem item, Graphics graphics) {
        graphics.setFont(this.font);
        if(fillHighlight) {
            if(focusedItem == item) {
                item.paintHighlighted(graphics);
                return;
            }
            item.draw(graphics);
            return;
        }
        if(focusedItem == item) {
            item.paintSelected(graphics);
            return;
        }
        item.paintNormal(graphics);
    }

    /**
     * Stacks the item below the existing content, with itemSpacing between items but not before
     * the first. Example: spacing 2 and heights 10 and 12 put the items at y 0 and 12 and make
     * contentHeight 24.
     */
    public final void appendItem(ListItem item) {
        if (items.size() > 0) {
            contentHeight += itemSpacing;
        }
        item.itemY = contentHeight;
        items.addElement(item);
        contentHeight += item.itemHeight;
        item.owner = this;
    }

    /**
     * Inserts a black text item at the top and pushes every existing item down by its height plus
     * one spacing when other items exist.
     */
    public final ListItem prependItem(String label) {
        ListItem li = createItem(label);
        li.textColor = 0 ;
        int totalIncrement = li.itemHeight;
        if (items.size() > 0)  totalIncrement += itemSpacing;

        for (int i = 0; i < items.size(); i++) {
            ((ListItem) items.elementAt(i)).itemY += totalIncrement ;
        }
        items.insertElementAt(li, 0);
        contentHeight += totalIncrement;
        li.owner = this;
        return li;
    }

    public final void centerItem(ListItem item) {
        // The shift applies after the subtraction: innerWidth 100 and width 40 give x 30.
        item.itemX = innerWidth - item.itemWidth >> 1;
    }

    /**
     * Adds the item without touching contentHeight or positions, so callers must already have
     * placed it on a row that is counted.
     */
    public final void addItemRaw(ListItem item) {
        items.addElement(item);
        item.owner = this;
    }

    public final ListItem addItem(String title) {
        ListItem li = createItem(title);
        appendItem(li);
        return li;
    }

    public final ListItem addAlignedItem(String title, int textColor) {
        ListItem li = addItem(title);
        li.textColor = textColor;
        return li;
    }

    public final ListItem addItemWithFont(String title, Font itemFont) {
        ListItem li = addItem(title);
        li.textColor = 0 ;
        li.widgetFont = itemFont;
        return li;
    }

    /**
     * Continues the last row if the new text fits between the last item's right edge and
     * innerWidth; otherwise starts a new row.
     */
    public final ListItem addFontItemAligned(String title, int textColor, Font itemFont) {
        ListItem li = createItem(title);
        li.textColor = textColor;
        li.widgetFont = itemFont;
        ListItem last;
        if (items.size() > 0 && 
                ((last = (ListItem) items.lastElement()).itemX + last.itemWidth + li.itemWidth) <= innerWidth ) {
            placeAfter(li);
        } else {
            appendItem(li);
        }
        return li;
    }

    /**
     * Places the text after the last item; if it would run past innerWidth, it is split at the
     * first character whose running width from the last item's right edge reaches innerWidth. The
     * head stays on the current row, the rest starts a new row, and the head item is returned.
     */
    public final ListItem addWrappedItem(String label) {
        ListItem li = createItem(label);
        li.textColor = 0 ;
        if (items.size() > 0) {
            ListItem last = (ListItem) items.lastElement();
            if ((last.itemX + last.itemWidth + li.itemWidth) > innerWidth) {
                int xOffset = last.itemX + last.itemWidth;
                int splitIndex = 0;
                // Example: the last row ends at 90, innerWidth is 100 and characters are 4 pixels
                // wide; the running edge reaches 94, 98, then 102, so the split is at index 2 and
                // two characters stay on the row.
                for (int i = 0; i < label.length(); i++) {
                    xOffset += font.charWidth(label.charAt(i));
                    if (xOffset >= innerWidth ) {
                        splitIndex = i;
                        break;
                    }
                }
                li = createItem(label.substring(0, splitIndex));
                li.textColor = 0 ;
                placeAfter(li);
                addAlignedItem(label.substring(splitIndex), 0);
                return li;
            }
        }
        placeAfter(li);
        return li;
    }

    /**
     * Like addFontItemAligned, but an item that fits is right-aligned on the current row instead
     * of following the last item.
     */
    public final ListItem addRowItem(String label, int textColor) {
        ListItem li = createItem(label);
        li.textColor = textColor;
        ListItem last;
        if (items.size() > 0 && 
                ((last = (ListItem) items.lastElement()).itemX + last.itemWidth + li.itemWidth) <= innerWidth) {
            placeInline(li);
        } else {
            appendItem(li);
        }
        return li;
    }

    public final ListItem addInlineItem(String label, int textColor ) {
        ListItem li = createItem(label);
        li.textColor = textColor;
        placeInline(li);
        return li;
    }

    /**
     * Right-aligns the item on the last item's row; with an empty list it becomes the first row.
     */
    public final ListItem placeInline(ListItem li) {
        if (items.size() > 0) {
            ListItem last = (ListItem) items.lastElement();
            li.itemX = (innerWidth - li.itemWidth) ;
            li.itemY = last.itemY;
            addItemRaw(li);
        } else {
            appendItem(li);
        }
        return li;
    }

    /**
     * Puts the item directly right of the last item on the same row, with no width check; an empty
     * list gets a new row instead.
     */
    public final void placeAfter(ListItem li) {
        if (items.size() > 0) {
            ListItem last = (ListItem) items.lastElement();
            li.itemX = last.itemX + last.itemWidth;
            li.itemY = last.itemY;
            addItemRaw(li);
            return;
        }
        appendItem(li);
    }

    public final ListItem addAfterItem(String label, int textColor) {
        ListItem li = createItem(label);
        li.textColor = textColor;
        placeAfter(li);
        return li;
    }

    public final ListItem addHeadingItem(String label, Font itemFont) {
        ListItem li = createItem(label);
        // Uses the same blue as the default selection colour.
        li.textColor = 0x59a9de;
        li.widgetFont = itemFont;
        placeAfter(li);
        return li;
    }

    /**
     * Removes the item at the selected index from items, then closes the gap: later items move up
     * by its height plus one spacing if any items remain, contentHeight shrinks by the same amount
     * and the scroll moves up by it too, stopping at 0. A selection left past the end steps back
     * by one.
     */
    public final void removeSelected() {
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            ListItem li = (ListItem) items.elementAt(selectedIndex);
            if (items.size() != 0) {
                int index = items.indexOf(li);
                items.removeElement(li);
                int yOffset = li.itemHeight;
                if (items.size() > 0) yOffset += itemSpacing;
                
                contentHeight -= yOffset;
                for (; index < items.size(); index++) {
                    ((ListItem) items.elementAt(index)).itemY -= yOffset;
                }

                scrollOffset -= yOffset;
                if (scrollOffset < 0) scrollOffset = 0;
            }
        }
        if (selectedIndex >= items.size()) selectedIndex--;
    }
    
    /**
     * Clears the selection and hit-tests the pointer. For a SelectableItem or Button hit it
     * rewrites the shared Input pointer fields into list content coordinates before forwarding the
     * press, so code that reads Input afterwards sees the shifted values.
     */
    public void onPointerPressed() {
        focusedItem = null;
        selectedIndex = -1;
        selectItemAtPointer();
        System.out.println("::::::::::CM_list selIdx:" + selectedIndex);

        if (selectedIndex == -1) return;
        ListItem baseItem = getSelectedItem();
        if ((baseItem instanceof SelectableItem)
                || (baseItem instanceof Button)) {
            Input.instance.pointerX -= originX;
            Input.instance.pointerX -= leftInset;
            Input.instance.pointerY -= originY;
            Input.instance.pointerY -= topInset;
            Input.instance.contentPointerY = Input.instance.pointerY + scrollOffset;
            System.out.println(".............item pointerPressed");
            baseItem.onPointerPressed();
        } else {
            System.out.println("baseItem pressed...");
        }
    }

    /**
     * Uses the same hit-test and forwarding as onPointerPressed for the release; a hit then also
     * sends event 1 to the listener.
     */
    public void onPointerReleased() {
        focusedItem = null;
        selectedIndex = -1;
        selectItemAtPointer();
        if (selectedIndex == -1) return;
        ListItem baseItem = getSelectedItem();
        if ((baseItem instanceof SelectableItem)
                || (baseItem instanceof Button)) {
            Input.instance.pointerX -= originX;
            Input.instance.pointerX -= leftInset;
            Input.instance.pointerY -= originY;
            Input.instance.pointerY -= topInset;
            Input.instance.contentPointerY = Input.instance.pointerY + scrollOffset;
            System.out.println(".............item pointerReleased");
            baseItem.onPointerReleased();
        } 
        if (selectedIndex == -1) return;
        if (listener != null) {
            System.out.println("...menuAction...");
            listener.handleEvent(this, 1);
        }
    }

    /**
     * Tests the raw pointer position, without removing the graphics translation that
     * selectItemAtPointer removes.
     */
    public final boolean isPointerInside() {
        if(DrawUtil.pointInRect(Input.instance.pointerX, Input.instance.pointerY, 
        	    originX, originY, innerWidth, innerHeight)){
            return true;
        } else {
            System.out.println("yOff:" + scrollOffset
                    + " MyCanvas.graphics.getTranslateY():" + Input.instance.graphics.getTranslateY());
            
            return false;
        }
    }

    /**
     * Converts the pointer to list-local coordinates by removing the graphics translation and the
     * origin, ignores points outside the viewport, adds scrollOffset to reach content y, and
     * selects the first matching item. With fillHighlight a hit is any point in the row's full
     * width from leftInset; otherwise the item's own contains test decides.
     */
    public void selectItemAtPointer() {
        // Only runs when a caller has left focusedItem set; both pointer handlers clear it first.
        if (focusedItem != null) {
            DrawUtil.log("  " + focusedItem);
            focusedItem.onPointerPressed();
        }
        int x = Input.instance.pointerX - Input.instance.graphics.getTranslateX() - originX;
        int y = Input.instance.pointerY - Input.instance.graphics.getTranslateY() - originY;
        if (!DrawUtil.pointInRect(x, y, 0, 0, innerWidth, innerHeight)) return;
        int yOffset = y + scrollOffset;
        ListItem li;
        short hitIndex = -1;
        for (short i = 0; i < visibleItems.size(); i++) {
            li = (ListItem) visibleItems.elementAt(i);
            if (fillHighlight) {
                if (DrawUtil.pointInRect(x, yOffset, leftInset, li.itemY, innerWidth, li.itemHeight)) {
                    hitIndex = i;
                    break;
                }
            } else {
                if (!li.contains(x, yOffset)) {
                    continue;
                } else {
                    hitIndex = i;
                    break;
                }
            }
        }
        System.out.println("********************************************pIdx:"
                + hitIndex + "      selIdx:" + selectedIndex);
        // Both branches end in the same updateSelection call, so tapping the item that is already
        // selected also sends the action again.
        if (hitIndex != -1) {
            boolean moved = selectedIndex != hitIndex;
            selectIndex(hitIndex);
            if (moved) {
                updateSelection(true);
                return;
            }
            updateSelection(true);
        }
    }
    
    public final void refresh() {
        updateSelection(true);
    }

    /**
     * Passes the selected index as the event type to dispatchAction.
     */
    public final void updateSelection(boolean sendArmed) {
        dispatchAction(sendArmed, selectedIndex);
    }

    /**
     * Normalizes the index, then scrolls only as far as needed to show the selected item. Example:
     * innerHeight 100, offset 0, item at y 120 with height 20: both ends are below the view, so
     * the offset becomes 140 + 0 - 100 = 40, aligning the item's bottom with the view's bottom. If
     * only the top is out, the item's top is aligned with the view's top; an item spanning the
     * whole view leaves the offset unchanged.
     */
    public final void scrollToSelection() {
        boolean scrollUp;
        boolean scrollDown;
        int viewHeight;
        int itemTop;
        int itemBottom;
        normalizeSelection();
        if (active) {
            scrollUp = false;
            scrollDown = false;
            if (selectedIndex == -1 || visibleItems.size() <= 0) {
                return;
            }
            ListItem li = (ListItem) visibleItems.elementAt(selectedIndex);
            viewHeight = innerHeight;
            itemTop = li.itemY - scrollOffset;
            itemBottom = (li.itemY + li.itemHeight) - scrollOffset;
            boolean foundTop;
            boolean foundBottom;
            foundTop = DrawUtil.inRange(itemTop, viewHeight);
            foundBottom = DrawUtil.inRange(itemBottom, viewHeight);
            if (!(foundTop) && !foundBottom) {
                if (itemBottom < 0) {
                    scrollUp = true;
                } else if (viewHeight < itemTop) {
                    scrollDown = true;
                } else {
                    return;
                }
            } else {
                scrollUp = !foundTop;
                scrollDown = !foundBottom;
            }

            if (scrollUp) scrollOffset = itemTop + scrollOffset;
            
            if (scrollDown) scrollOffset = itemBottom + scrollOffset - viewHeight;
        }
    }
    
    /**
     * The focused item updates first, and altKeyMode swaps in the alternative key mappings. Left
     * and right, whether from the current action or the held-key repeat action, send leftEvent or
     * rightEvent when showSelection is set.
     */
    protected void handleKeys() {
        if (focusedItem != null) {
            focusedItem.update();
        }
        int gameAction = Input.instance.keyAction;
        if (altKeyMode) gameAction = Input.instance.altKeyAction;
        
        // Up and down move at once; others only move while held
        if ((gameAction == Canvas.UP) || (gameAction == Canvas.DOWN)) {
            moveSelection(gameAction);
        } else if (Input.instance.keyHoldTime > 6) {
            gameAction = Input.instance.repeatKeyAction;
            if (altKeyMode) gameAction = Input.instance.altRepeatKeyAction;
            moveSelection(gameAction);
        }

        if (showSelection) {
            switch (gameAction) {
            case Canvas.LEFT:
                dispatchAction(false, leftEvent);
                break;
            case Canvas.RIGHT:
                dispatchAction(false, rightEvent);
                return;
            default:
                break;
            }
        }
    }

    /**
     * Does nothing while inactive, for example after exitWhenEmpty has deactivated the list.
     */
    public void update() {
        if (!active) {
            return;
        }
        preUpdate();
        handleKeys();
    }

    /**
     * Event type -2 is turned into updateSelection, which dispatches again with the selected index
     * as the type; other types go to Widget's handling.
     */
    public final void dispatchAction(boolean force, int eventType) {
        if (eventType == -2) {
            updateSelection(force);
            return;
        }
        super.dispatchAction(force, eventType);
    }
    
    /**
     * A focused item that reports it is not at its top or bottom keeps the key, and the selection
     * does not move; otherwise the index moves by one and scrollToSelection wraps or clamps it and
     * scrolls.
     */
    private void moveSelection(int direction) {
        switch (direction) {
        case Canvas.UP:
        case Canvas.DOWN:
            if (direction == Canvas.UP) {
                if ((focusedItem == null) || focusedItem.isAtTop()) {
                    selectedIndex--;
                } else {
                    return;
                }
            } else {
                if ((focusedItem == null) || focusedItem.isAtBottom()) {
                    selectedIndex++;
                } else {
                    return;
                }
            }

            scrollToSelection();
            break;
        }
    }

    /**
     * For -1, index 0 is selected only long enough to scroll to the first item, and the selection
     * is then cleared.
     */
    public final void selectIndex(int idx) {
        if (idx == -1) {
            selectedIndex = 0;
            scrollToSelection();
            selectedIndex = -1;
        } else {
            selectedIndex = (short)idx;
            scrollToSelection();
        }
    }
    
    public final boolean isAtTop() {
        if (scrollOffset == 0) {
            return true;
        }
        return false;
    }


    /**
     * Also true whenever the content fits in the view.
     */
    public final boolean isAtBottom() {
        if (scrollOffset + innerHeight >= contentHeight) {
            return true;
        }
        return false;
    }

    /**
     * Reads from items, while hit-testing and painting index visibleItems; the two are the same
     * Vector as constructed.
     */
    public final ListItem getSelectedItem() {
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            return (ListItem) items.elementAt(selectedIndex);
        } else {
            return null;
        }
    }
    
    public final void selectFirst() {
        if (items.size() > 0) {
            selectIndex(0);
        }
    }
}
