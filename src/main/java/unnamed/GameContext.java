package unnamed;

/**
 * Per-frame state shared with the screens: this frame's key and the screen to show next.
 */
public final class GameContext {
    /**
     * The Canvas game action of the key pressed this frame, 0 when none was pressed.
     */
    public static final class Input {
        public static int key;
        public static int action;
    }

    public static final class ScreenState {
        public int nextScreen;
    }
}
