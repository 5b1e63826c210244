/*
 * A list row with an optional black label on the left and a value text centred in a box to its
 * right, clipped to that box. paintNormal outlines the box in grey and paintSelected draws a
 * double blue outline, each after filling the box white and before draw puts the texts on top.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ValueItem extends ListItem {
    public String label;

    private byte gapWidth = 4;

    private int labelX;
    public int valueX;
    public int valueWidth;

    /**
     * Keeps itemWidth in step with the box's right edge.
     */
    public final void setValueWidth(int valueWidth) {
        this.valueWidth = valueWidth;
        itemWidth = valueX + this.valueWidth;
    }

    public ValueItem(String label, Font font, int width) {
        itemX = 0 ;
        this.label = label;
        itemWidth = width;
        widgetFont = font;
        // Example: width 120 and a 40-pixel label give valueX 5 + 40 + 4 = 49 and valueWidth 120 -
        // 40 - 4 - 10 = 66; without a label the box starts at 5 and is width - 10 wide.
        if (label != null) {
            int textWidth = font.stringWidth(label);
            valueWidth = (width - textWidth - gapWidth) - 10;

            labelX = 5;
            valueX = ((this.labelX + textWidth) + gapWidth);
        } else {
            valueWidth = width - 10;
            valueX = 5;
        }
        itemHeight = (font.getHeight() + 4);
    }

    public final void draw(Graphics graphics) {
        if (widgetFont != null) {
            graphics.setFont(widgetFont);
        }

        if (label != null) {
            graphics.setColor(0);
            graphics.drawString(label, itemX
                    + labelX, itemY + 3, 0);
        }

        DrawUtil.saveClip(graphics);
        graphics.setClip(itemX + valueX, itemY, valueWidth, itemHeight);

        graphics.setColor(Theme.textColors[0]);
        if (this.text != null) {
            graphics.drawString(this.text, (itemX 
                    + valueX) + (valueWidth >> 1), itemY + 2, Graphics.HCENTER | Graphics.TOP);
        }

        DrawUtil.restoreClip(graphics);
    }

    public final void paintNormal(Graphics graphics) {
        graphics.setColor(0xffffff);
        graphics.fillRect(itemX + valueX, itemY, valueWidth, itemHeight);
        graphics.setColor(0xc8c8c8);
        graphics.drawRect(itemX + valueX, itemY, valueWidth - 1, itemHeight - 1);

        draw(graphics);
    }

    public final void paintSelected(Graphics graphics) {
        graphics.setColor(0xffffff);
        graphics.fillRect(itemX + valueX, itemY, valueWidth, itemHeight);
        graphics.setColor(0x59a9de);
        graphics.drawRect(itemX + valueX, itemY, valueWidth - 1, itemHeight - 1);
        graphics.drawRect(itemX + valueX  + 1, itemY + 1, valueWidth - 3, itemHeight - 3);

        draw(graphics);
    }

    /**
     * Empty, so an overlay highlight from a list leaves this row unchanged.
     */
    public final void paintOverlay(Graphics graphics, int color) {
    }
}
