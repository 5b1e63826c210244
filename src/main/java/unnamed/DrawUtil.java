/*
 * Small drawing helpers: a stack of saved clip rectangles, span and point hit tests, a range check
 * and console logging.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DrawUtil {
    /**
     * Four ints per saved clip, so at most eight saves can be open at once; each restore must
     * match an earlier save.
     */
    private static final int[] clips = new int[32];
    private static int depth;

    /** Clips nest: each restore brings back the clip of the matching save. */
    public static void saveClip(Graphics g) {
        clips[depth++] = g.getClipX();
        clips[depth++] = g.getClipY();
        clips[depth++] = g.getClipWidth();
        clips[depth++] = g.getClipHeight();
    }

    public static void restoreClip(Graphics g) {
        depth -= 4;
        g.setClip(clips[depth], clips[depth + 1], clips[depth + 2], clips[depth + 3]);
    }

    /** Whether the span start..start+length meets the span from..from+size. */
    public static boolean overlaps(int start, int length, int from, int size) {
        // Example: 10..30 and 25..35 overlap (25 < 30 and 35 > 10); spans that only touch, 10..20
        // and 20..30, do not.
        return from < start + length && from + size > start;
    }

    public static boolean pointInRect(int px, int py, int x, int y, int width, int height) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    public static boolean inRange(int value, int max) {
        // Both ends count: inRange(5, 5) is true and inRange(-1, 5) is false.
        return value >= 0 && value <= max;
    }

    public static void log(String text) {
        System.out.println(text);
    }
}
