/*
 * Shared system fonts (plain medium, plain small and bold medium) and a text colour table with one
 * grey entry.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class Theme {
    public static final Font baseFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font buttonFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final int[] textColors = {0x333333};
}
