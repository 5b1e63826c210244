/*
 * Stand-in for the loader of the renderer's .xani animations: the format is not rebuilt. It keeps
 * the names of the animations asked for.
 */
package unnamed;

import java.util.Vector;

public final class AnimationLoader {
    public static final Vector loaded = new Vector();

    public static void load(String name) {
        loaded.addElement(name);
    }
}
