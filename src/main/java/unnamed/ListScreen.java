package unnamed;

/**
 * A page of text rows: the main menu (0), whose rows open screens, and the friend (111) and
 * challenge (112) details. Back goes to backScreen, if it has one.
 */
public final class ListScreen extends BaseScreen {
    private final ScrollList list = new ScrollList();
    private final int[] targets;
    private final int backScreen;

    public ListScreen(String title, String[] rows, int[] targets, int backScreen) {
        this.title = title;
        this.targets = targets;
        this.backScreen = backScreen;
        screenType = backScreen < 0 ? 1 : 2;
        list.leftInset = list.topInset = 10;
        list.itemSpacing = 8;
        list.setBounds(x, y, width, height);
        for (int i = 0; i < rows.length; i++) {
            GraphicsClip.layoutCard(list, rows[i], list.innerWidth, 0);
        }
        addList(list);
        list.selectIndex(0);
        list.active = targets != null;
    }

    public void update() {
        super.update();
        list.update();
    }

    public void handleEvent(Object source, int event) {
        if (targets != null && list.selectedIndex >= 0) {
            ((GameContext.ScreenState) Game.screenState).nextScreen = targets[list.selectedIndex];
        }
    }

    public void onBack() {
        if (backScreen >= 0) {
            ((GameContext.ScreenState) Game.screenState).nextScreen = backScreen;
        }
    }
}
