/*
 * Runs the game loop on its own thread and turns the platform's key and pointer callbacks into
 * per-frame Input state. Callbacks only record pending events under the canvas lock; each frame,
 * under the same lock, moves them into Input and GameContext.Input, then hands control to at most
 * one of the shown Screen, the engine's scene while its state is 1, or the page named by
 * nextScreen with the top dialog. Nothing is stepped while Game.loading is set. Frames draw into
 * an off-screen 240x320 image that paint copies to the display.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game loop. Each frame it takes the keys and pointer events into Input, then ticks the shown
 * Screen, or shows the game scene, or updates and draws the page of
 * GameContext.ScreenState.nextScreen with the dialogs over it. Frames are drawn off screen.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /** The left soft key, the back key of a full-screen canvas. */
    private static final int BACK_KEY = -6;
    /**
     * Page ids that other classes set as nextScreen or pass as back targets.
     */
    public static final int CHALLENGE_HUB = 2, SEARCH_RESULTS = 53;
    /** Frames run so far. */
    public static volatile int frames;

    private final Image buffer = Image.createImage(240, 320);
    private BaseScreen screen;
    /**
     * -1 matches no page id, so the first frame always builds the page nextScreen names, which is
     * the main menu while it is still 0.
     */
    private int screenId = -1;
    /**
     * pendingAction holds the last pressed key for one frame; heldAction stays until the key is
     * released.
     */
    private int pendingAction, heldAction;
    private boolean pendingBack, pendingPress, pendingRelease;

    public GameCanvas() {
        setFullScreenMode(true);
    }

    public BaseScreen getScreen() {
        return screen;
    }

    public void run() {
        new LoadProgress(0, 0);
        while (true) {
            // A frame and the key and pointer events take turns on the canvas.
            synchronized (this) {
                frame();
                frames++;
            }
            repaint();
            try {
                // 50 ms between frames gives at most about 20 frames a second; an interrupt ends
                // the loop.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void frame() {
        Input in = Input.instance;
        in.keyAction = pendingAction;
        in.altKeyAction = pendingAction;
        in.repeatKeyAction = in.altRepeatKeyAction = heldAction;
        // Counts the frames a key has been held; drops to 0 once keyReleased clears heldAction.
        in.keyHoldTime = heldAction == 0 ? 0 : in.keyHoldTime + 1;
        boolean back = pendingBack;
        // Cleared after copying so each press acts in exactly one frame.
        pendingAction = 0;
        pendingBack = false;
        // A release that comes in the frame of its press waits for the next frame.
        in.pressed = pendingPress;
        // Example: a press and its release both arrive before a frame; that frame gets pressed
        // true and released false, pendingRelease stays true, and the next frame gets released
        // true.
        in.released = pendingRelease && !pendingPress;
        pendingRelease = pendingRelease && pendingPress;
        pendingPress = false;
        GameContext.Input.key = GameContext.Input.action = in.keyAction;
        Graphics g = in.graphics = buffer.getGraphics();
        GameEngine engine = GameEngine.getInstance();
        if (Screen.shown != null) {
            ((Updatable) Screen.shown).tick();
        } else if (Game.loading == null) {
            if (engine.getState() == 1) {
                // On a back frame the scene is not drawn, so the buffer keeps the previous frame.
                if (back) {
                    engine.getScene().back();
                } else {
                    engine.getScene().draw(g);
                }
                return;
            }
            int next = ((GameContext.ScreenState) Game.screenState).nextScreen;
            if (next != screenId) {
                show(next);
            }
            // While a dialog shows it gets the keys and the back key is dropped; the page is still
            // drawn under it.
            Dialog dialog = Game.dialogs[1] != null ? Game.dialogs[1] : Game.dialogs[0];
            if (dialog != null) {
                dialog.update();
            } else if (back) {
                screen.onBack();
            } else {
                screen.update();
            }
            screen.draw(g);
            if (dialog != null) {
                dialog.draw(g);
            }
        }
    }

    private void show(int next) {
        if (screen != null) {
            // The old page's onExit runs before the new page is built.
            screen.onExit();
        }
        BaseScreen page;
        ChallengeEntry challenge = ChallengeSelection.selectedChallenge;
        FriendEntry friend = FriendSelection.selectedFriend;
        switch (next) {
            case 1:
                // Read before screenId changes, so the setup page learns the page it was opened
                // from.
                ChallengeSetupPage.backScreen = screenId;
                page = new ChallengeSetupPage();
                break;
            case CHALLENGE_HUB:
                page = new ChallengeHomePage();
                break;
            case 52:
                page = new SearchForm();
                break;
            case SEARCH_RESULTS:
                page = new FriendSearchPage();
                break;
            case 111:
                // Uses the friend captured above, so FriendSelection.selectedFriend must be set
                // before 111 is requested.
                page = new ListScreen(FriendSelection.title, new String[] {friend.name,
                        "积分：" + friend.score + friend.unit, "ID：" + friend.userId}, null, SEARCH_RESULTS);
                break;
            case 112:
                // Uses the captured challenge, so ChallengeSelection.selectedChallenge must be set
                // before 112 is requested.
                page = new ListScreen("挑战详情", new String[] {challenge.title, "关卡：" + challenge.levelId,
                        "状态：" + (challenge.status == 5 ? "已结束" : "进行中")}, null, CHALLENGE_HUB);
                break;
            default:
                // Any other id, including the starting 0, builds the main menu whose two entries
                // lead to the challenge hub and page 52.
                page = new ListScreen("主菜单", new String[] {"挑战", "好友搜索"}, new int[] {CHALLENGE_HUB, 52}, -1);
        }
        screen = page;
        screenId = next;
        // onEnter runs only after screen and screenId point at the new page.
        page.onEnter();
    }

    protected void paint(Graphics g) {
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    protected synchronized void keyPressed(int keyCode) {
        if (keyCode == BACK_KEY) {
            pendingBack = true;
        } else {
            // A new key replaces both the one-frame action and the held action.
            pendingAction = heldAction = action(keyCode);
        }
    }

    protected synchronized void keyReleased(int keyCode) {
        heldAction = 0;
    }

    private int action(int keyCode) {
        try {
            return getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        Input in = Input.instance;
        in.pointerX = in.dragX = x;
        in.pointerY = in.dragY = in.startY = in.lastY = y;
        // Starts tracking: the press and drag origin are both set to this point, and dragging is
        // reset.
        in.pointerDown = pendingPress = true;
        in.dragging = false;
    }

    protected synchronized void pointerDragged(int x, int y) {
        Input in = Input.instance;
        in.lastY = y;
        // Becomes a drag once y moves more than 4 pixels from the press (100 to 106 is a drag, 100
        // to 103 is not) and stays one until release.
        in.dragging = in.dragging || Math.abs(y - in.startY) > 4;
    }

    protected synchronized void pointerReleased(int x, int y) {
        Input in = Input.instance;
        in.pointerX = x;
        in.pointerY = y;
        in.pointerDown = false;
        // A release after a drag posts no release, so dragging a list does not also click what
        // lies under the pointer.
        pendingRelease = !in.dragging;
        in.dragging = false;
    }
}
