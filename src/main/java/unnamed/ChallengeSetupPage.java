/*
 * Builds the form for starting a challenge: a duration picker over four hour values and, when
 * online, a level picker over a shared level list, then confirm and cancel. Panel buttons are
 * numbered in the order they are added to panel.buttons, and handleEvent and update both rely on
 * that order. Online: 0/1 are duration arrows, 2/3 level arrows, 4 confirm, 5 cancel. Offline: 0/1
 * duration arrows, 2 confirm, 3 cancel. Confirm shows loading and starts ChallengeStartThread
 * online or ChallengeLoadThread offline.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class ChallengeSetupPage extends BaseScreen {
	/**
	 * Screen id that cancel and back return to.
	 */
	public static int backScreen;
    public static String levelSource;
    private Card panel;
    public ValueItem durationField;
    /**
     * When it equals a level's id, that level is preselected; otherwise the first level is.
     */
    public static String selectedLevelId;
    private ValueItem levelField;
    /**
     * Static, so it is fetched once when online and shared by later pages.
     */
    public static Vector levels; // 关卡
    /**
     * Hour counts as text, shown directly and parsed by getHours.
     */
    private final String[] durations = {
            "6", "12", "24", "48"
    };
    private int durationIndex = 0;
    public int levelIndex = 0;
    private int hours = 1;
    /**
     * Time of the last accepted confirm press, used for the one-second repeat guard.
     */
    private long lastClickTime = 0L;

    public ChallengeSetupPage() {
        title = "发起挑战";
        screenType = 2;
        levelIndex = 0;
        // Levels are only fetched when online and not yet loaded.
        if(levels == null && Game.online) {
            levels = Game.loadLevels();
            System.out.println("++++++=======" + levels.size());
        }
        panel = new Card();
        panel.setBounds(x, y, width, height);
        panel.enabled = false;
        panel.topInset = 6;
        panel.leftInset = 8;
        font = Theme.textFont;
        // The duration field gets a fifth of a fifth... rather a quarter of four fifths of the
        // panel's inner width: with an inner width of 200, fieldWidth is 160 and the field is 40.
        int fieldWidth = panel.innerWidth * 4 / 5;
        ListItem durationLabel = new ListItem(0, "持续时间：", Theme.textFont);
        panel.appendItem(durationLabel);
        panel.addFontItemAligned("＜", 5876190, Theme.textFont);
        // The arrow just added is the panel's last item, so it becomes the next button index.
        panel.buttons.addElement(panel.items.lastElement());
        durationField = new ValueItem(null, font, fieldWidth>>2);
        durationField.text = durations[durationIndex];
        panel.placeAfter(durationField);
        panel.addHeadingItem("＞", Theme.textFont);
        panel.buttons.addElement(panel.items.lastElement());
        panel.addFontItemAligned("小时", 0, Theme.textFont);
        if(Game.online) {
            ListItem levelLabel = new ListItem(0, "选择关卡：", Theme.textFont);
            panel.appendItem(levelLabel);
            panel.addFontItemAligned("＜", 5876190, Theme.textFont);
            panel.buttons.addElement(panel.items.lastElement());
            System.out.println("+++++++++++" + selectedLevelId);
            // The last matching id wins; with no match levelIndex stays 0, which requires levels
            // to hold at least one entry for the lookup below.
            for(int idx = 0; idx < levels.size(); idx++)
                if(((LevelInfo)levels.elementAt(idx)).id.equals(selectedLevelId))
                    levelIndex = idx;

            String levelName = ((LevelInfo)levels.elementAt(levelIndex)).name;
            levelField = new ValueItem(null, Theme.textFont, Theme.textFont.stringWidth(levelName));
            levelField.setValueWidth(Theme.textFont.stringWidth(levelName));
            levelField.text = levelName;
            panel.placeAfter(levelField);
            panel.addHeadingItem("＞", Theme.textFont);
            panel.buttons.addElement(panel.items.lastElement());
        }
        ListItem okButton = new ListItem(5876190, "确定", panel.font);
        panel.appendItem(okButton);
        panel.buttons.addElement(panel.items.lastElement());
        ListItem cancelButton = new ListItem(5876190, "取消", panel.font);
        panel.placeAfter(cancelButton);
        cancelButton.itemX = cancelButton.itemX + 10;
        panel.buttons.addElement(panel.items.lastElement());
        addPanel(panel);
        // Starts on button 0, the left duration arrow.
        panel.selectIndex(0);
        addPanel(panel);
        panel.active = true;
    }

    /**
     * Arrows move the index by one and stop at the ends without wrapping: at index 3 (48 hours)
     * the right arrow leaves it unchanged.
     */
    public final void handleEvent(Object source, int event) {
        super.handleEvent(source, event);
        if(Game.online) {
            if(source == panel) if(panel.selectedIndex == 0) {
                if(durationIndex - 1 >= 0) {
                    durationIndex--;
                    durationField.text = durations[durationIndex];
                }
            } else if(panel.selectedIndex == 1) {
                if(durationIndex + 1 <= durations.length - 1) {
                    durationIndex++;
                    durationField.text = durations[durationIndex];
                }
            } else if(panel.selectedIndex == 2) {
                if(levelIndex - 1 >= 0) {
                    levelIndex--;
                    levelField.text = ((LevelInfo)levels.elementAt(levelIndex)).name;
                }
            } else if(panel.selectedIndex == 3) {
                if(levelIndex + 1 <= levels.size() - 1) {
                    levelIndex++;
                    levelField.text = ((LevelInfo)levels.elementAt(levelIndex)).name;
                }
            } else if(panel.selectedIndex == 4) {
                // A press within 1000 ms of the last accepted one is ignored, so one tap cannot
                // start two threads.
                if(System.currentTimeMillis() - lastClickTime < 1000L)
                    return;
                lastClickTime = System.currentTimeMillis();
                Game.showLoading();
                new ChallengeStartThread(this).start();
            } else if(panel.selectedIndex == 5)
                ((GameContext.ScreenState)Game.screenState).nextScreen = backScreen;
        } else if(source == panel) if(panel.selectedIndex == 0) {
            if(durationIndex - 1 >= 0) {
                durationIndex--;
                durationField.text = durations[durationIndex];
            }
        } else if(panel.selectedIndex == 1) {
            if(durationIndex + 1 <= durations.length - 1) {
                durationIndex++;
                durationField.text = durations[durationIndex];
            }
        } else if (panel.selectedIndex == 2) {
            if(System.currentTimeMillis() - lastClickTime < 1000L)
                return;
            lastClickTime = System.currentTimeMillis();
            Game.showLoading();
            new ChallengeLoadThread(this).start();
        }else if (panel.selectedIndex == 3) {
            ((GameContext.ScreenState)Game.screenState).nextScreen = backScreen;
        }

    }

    public final void update() {
        super.update();
        // Buttons form rows of two. DOWN moves to the first button of the next row, and UP to the
        // first button of the previous row.
        if(panel.selectedIndex <= 1 && GameContext.Input.key == Canvas.DOWN)
            panel.selectIndex(2);
        else
        if(panel.selectedIndex > 1 && panel.selectedIndex <= 3 && GameContext.Input.key == Canvas.UP)
            panel.selectIndex(0);
        else
        if(Game.online && panel.selectedIndex > 1 && panel.selectedIndex <= 3 && GameContext.Input.key == Canvas.DOWN)
            panel.selectIndex(4);
        else
        if(panel.selectedIndex > 3 && panel.selectedIndex <= 5 && GameContext.Input.key == Canvas.UP)
            panel.selectIndex(2);
        // Row jumps are applied before panel.update so the panel works from the new selection.
        panel.update();
    }

    public final void onEnter() {
        super.onEnter();
    }

    public final void onExit() {
        super.onExit();
    }

    public final void onBack() {
        ((GameContext.ScreenState)Game.screenState).nextScreen = backScreen;
    }
    /**
     * Turns the chosen duration into an int; index 2 yields 24.
     */
    static int getHours(ChallengeSetupPage page) {
        return Integer.parseInt(page.durations[page.durationIndex]);
    }

    /**
     * Puts an info dialog with view and back labels into Game.dialogs slot 1.
     */
    static void showDetail(ChallengeSetupPage page, String text) {
        Dialog dialog = new InfoDialog();
        dialog.primaryLabel = "查看";
        dialog.secondaryLabel = "返回";
        dialog.setMessage(text);
        Game.dialogs[1] = dialog;
    }

}
