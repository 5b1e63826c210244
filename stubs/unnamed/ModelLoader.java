/*
 * Stand-in for the loader of the renderer's .xmod models: the format is not rebuilt. It keeps the
 * names of the models asked for.
 */
package unnamed;

import java.util.Vector;

public final class ModelLoader {
    public static final Vector loaded = new Vector();

    public static void load(String name) {
        loaded.addElement(name);
    }
}
