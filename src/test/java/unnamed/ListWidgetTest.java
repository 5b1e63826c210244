/*
 * Builds ScrollLists and items outside any screen and drives them by setting the shared Input
 * fields by hand. The tests check selection rules, key moves and repeats, layout on add and
 * remove, value items, clipping, the pager row, and pointer taps and drags; the program starts
 * once for all of them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ListWidgetTest {
    @BeforeClass
    public static void start() throws Exception {
        TestProgram.start();
    }

    /**
     * A 240 by 100 list with its top at y 20, holding count one-line text rows.
     */
    private static ScrollList list(int count) {
        ScrollList list = new ScrollList();
        list.setBounds(0, 20, 240, 100);
        for (int i = 0; i < count; i++) {
            list.addItem("item " + i);
        }
        return list;
    }

    @Test
    public void selectionIsNormalisedByItsFlags() {
        // With wrapAround, index 7 of five wraps to 0; without it 7 clamps to 4; with
        // keepSelection, -1 still gives 4; without it -1 becomes 0; with exitWhenEmpty, -1
        // deactivates the list.
        ScrollList list = list(5);
        list.selectedIndex = 7;
        list.normalizeSelection();
        assertEquals(0, list.selectedIndex);
        list.wrapAround = false;
        list.selectedIndex = 7;
        list.normalizeSelection();
        assertEquals(4, list.selectedIndex);
        list.selectedIndex = -1;
        list.normalizeSelection();
        assertEquals(4, list.selectedIndex);
        list.keepSelection = false;
        list.selectedIndex = -1;
        list.normalizeSelection();
        assertEquals(0, list.selectedIndex);
        list.exitWhenEmpty = true;
        list.selectedIndex = -1;
        list.normalizeSelection();
        assertFalse(list.active);
    }

    @Test
    public void keysMoveAndScrollTheSelectionAndHeldKeysRepeat() {
        ScrollList list = list(20);
        int height = list.font.getHeight();
        list.selectIndex(0);
        synchronized (TestProgram.canvas) {
            // Action 6 moves the selection down one, from 0 to 1.
            Input.instance.keyAction = 6;
            list.update();
            assertEquals(1, list.selectedIndex);
            Input.instance.keyAction = 0;
            // With the key held for 7, each of the eight updates steps once more, 1 + 8 = 9; the
            // list scrolls so item 9's bottom, at 10 rows, meets the 100-pixel view.
            Input.instance.repeatKeyAction = 6;
            Input.instance.keyHoldTime = 7;
            for (int i = 0; i < 8; i++) {
                list.update();
            }
            Input.instance.keyHoldTime = 0;
        }
        assertEquals(9, list.selectedIndex);
        assertEquals(10 * height - 100, list.scrollOffset);
    }

    @Test
    public void itemsKeepTheirSpacingWhenAddedAndRemoved() {
        ScrollList list = list(0);
        list.itemSpacing = 2;
        int height = list.font.getHeight();
        // Each item sits one row plus the spacing below the one before; prepending c pushes a to
        // height + 2, and removing c pulls it back to 0.
        ListItem first = list.addItem("a");
        ListItem second = list.addItem("b");
        assertEquals(height + 2, second.itemY);
        list.prependItem("c");
        assertEquals(height + 2, first.itemY);
        assertEquals(3 * height + 4, list.contentHeight);
        list.selectedIndex = 0;
        list.removeSelected();
        assertEquals(0, first.itemY);
        assertEquals(2 * height + 2, list.contentHeight);

        ScrollList narrow = list(1);
        narrow.setWidth(60);
        ListItem head = narrow.addWrappedItem("wrapped across two rows");
        ListItem tail = (ListItem) narrow.items.lastElement();
        assertEquals(0, head.itemY);
        assertEquals(height, tail.itemY);
        assertEquals("wrapped across two rows", head.text + tail.text);
    }

    @Test
    public void valueItemSplitsItsWidthBetweenLabelAndBox() {
        // The label takes its text width and the value box the rest: for a 12-pixel label, valueX
        // is 21 and valueWidth 74 out of 100.
        ValueItem item = new ValueItem("ab", Theme.textFont, 100);
        int label = Theme.textFont.stringWidth("ab");
        assertEquals(5 + label + 4, item.valueX);
        assertEquals(100 - label - 14, item.valueWidth);
        item.setValueWidth(50);
        assertEquals(item.valueX + 50, item.itemWidth);
        Image image = Image.createImage(240, 40);
        // A selected value item paints its box in the highlight colour.
        item.text = "7";
        item.paintSelected(image.getGraphics());
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, item.valueX, 0, 1, 1);
        assertEquals(0x59a9de, pixel[0] & 0xffffff);
    }

    @Test
    public void anUnclippedListLeavesTheClipAsItFoundIt() {
        ScrollList list = list(20);
        // Drawing unclipped must leave the full 240 by 320 clip of a fresh image.
        list.clipped = false;
        Graphics g = Image.createImage(240, 320).getGraphics();
        list.draw(g);
        assertEquals(240, g.getClipWidth());
        assertEquals(320, g.getClipHeight());
    }

    /**
     * Lays out only a pager for the given page counts and gathers its buttons' labels.
     */
    private static Vector pagerLabels(int totalPages, int page) {
        ScrollList list = list(0);
        GraphicsClip.layoutList(list, 230, totalPages, page);
        Vector labels = new Vector();
        for (int i = 0; i < list.items.size(); i++) {
            SelectableItem pager = (SelectableItem) list.items.elementAt(i);
            assertEquals(1, pager.kind);
            for (int b = 0; b < pager.card.buttons.size(); b++) {
                labels.addElement(((ListItem) pager.card.buttons.elementAt(b)).text);
            }
        }
        return labels;
    }

    @Test
    public void thePagerOffersThePagesThatExist() {
        // Page 1 of 3 offers only next, a middle page both, the last only previous, and a single
        // page none.
        assertEquals("[下一页]", pagerLabels(3, 1).toString());
        assertEquals("[上一页, 下一页]", pagerLabels(3, 2).toString());
        assertEquals("[上一页]", pagerLabels(3, 3).toString());
        assertEquals("[]", pagerLabels(1, 1).toString());
        assertEquals(2, GraphicsClip.createEmptyItem(230, (byte) 6).kind);
    }

    @Test
    public void aPointerReleaseFiresTheListOnceAndADragScrollsIt() {
        final Vector events = new Vector();
        ScrollList list = list(20);
        list.listener = new BaseScreen() {
            public void handleEvent(Object source, int event) {
                events.addElement(source);
            }
        };
        Input in = Input.instance;
        synchronized (TestProgram.canvas) {
            in.graphics = Image.createImage(240, 320).getGraphics();
            in.pointerX = 30;
            // y = 20 + 3 rows + 1 lands one pixel inside row 3 of the list at top 20, so the press
            // selects index 3.
            in.pointerY = 20 + list.font.getHeight() * 3 + 1;
            list.onPointerPressed();
            assertEquals(3, list.selectedIndex);
            list.onPointerReleased();
            assertEquals(1, events.size());

            // The first paint starts the drag at y 100; the second, dragging to y 60, scrolls by
            // the 40 pixels moved.
            in.dragX = in.pointerX = 30;
            in.dragY = in.startY = 100;
            in.pointerDown = true;
            list.paint(in.graphics);
            in.dragging = true;
            in.lastY = 60;
            list.paint(in.graphics);
            in.pointerDown = in.dragging = false;
        }
        assertEquals(40, list.scrollOffset);
    }
}
