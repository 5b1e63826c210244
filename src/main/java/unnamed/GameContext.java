package unnamed;

/**
 * Per-frame state shared with the screens: this frame's key and the screen to show next.
 */
public final class GameContext {
    /**
     * Game actions of the key pressed this frame (1 up, 6 down, 2 left, 5 right, 8 fire), 0 when
     * none was pressed.
     */
    public static final class Input {
        public static int key;
        public static int action;
    }

    public static final class ScreenState {
        public int nextScreen;
    }
}
