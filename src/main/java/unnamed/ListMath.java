package unnamed;

public final class ListMath {
    /**
     * The offset after moving base by delta. Without overscroll it stays inside 0..content - view.
     */
    public static int computeOffset(boolean overscroll, int base, int delta, int view, int content) {
        int offset = base + delta;
        if (!overscroll) {
            offset = Math.max(0, Math.min(offset, content - view));
        }
        return offset;
    }
}
