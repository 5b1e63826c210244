/*
 * An item sized to its image when constructed, whose draw call copies the whole image
 * untransformed with its top-left corner at the item's x and y, and skips drawing when not
 * visible.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends ListItem {
    private Image image;
    private int imageWidth;
    private int imageHeight;

    private boolean visible = true;

    public ImageItem(Image image) {
        itemX = 0;
        this.image = image;
        itemWidth = imageWidth = image.getWidth();
        itemHeight = imageHeight = image.getHeight();
    }

    public final void draw(Graphics graphics) {
        if (!visible) {
            return;
        }

        graphics.drawRegion(image, 0, 0, imageWidth, imageHeight, 0, itemX
                , itemY , 0);
    }
}
