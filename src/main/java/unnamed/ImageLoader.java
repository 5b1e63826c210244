/*
 * Caches resource images by name so each one is loaded once.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/** PNG images from the resources, each loaded once. */
public final class ImageLoader {
    private static final Hashtable images = new Hashtable();

    public static Image load(String name) {
        Image image = (Image) images.get(name);
        if (image == null) {
            try {
                // Names resolve from the resource root; a failed load throws unchecked and is not
                // cached, so a later call tries again.
                image = Image.createImage("/" + name);
            } catch (IOException e) {
                throw new RuntimeException(name + ": " + e);
            }
            images.put(name, image);
        }
        return image;
    }
}
