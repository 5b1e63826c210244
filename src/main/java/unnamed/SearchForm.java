/*
 * Puts an lcdui Form on the phone display while this screen is current and puts the game canvas
 * back on exit. Both form commands reach commandAction, which changes screens only by setting
 * nextScreen in the shared screen state.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Screen 52: the friend search form, an lcdui Form with a keyword and a gender filter. Search
 * opens the results page; back returns to the main menu.
 */
public final class SearchForm extends BaseScreen implements CommandListener {
    /**
     * Index 0 stands for no filter and is sent as an empty string; indexes 1 and 2 send their own
     * label.
     */
    private static final String[] FILTERS = {"不限", "男", "女"};
    final Form form = new Form("好友搜索");
    final TextField keyword = new TextField("昵称", "", 20, TextField.ANY);
    final ChoiceGroup filter = new ChoiceGroup("性别", ChoiceGroup.EXCLUSIVE, FILTERS, null);
    final Command search = new Command("搜索", Command.OK, 1);
    private final Command back = new Command("返回", Command.BACK, 1);

    public SearchForm() {
        title = "好友搜索";
        form.append(keyword);
        form.append(filter);
        form.addCommand(search);
        form.addCommand(back);
        form.setCommandListener(this);
    }

    public void onEnter() {
        GameMidlet.display.setCurrent(form);
    }

    public void onExit() {
        GameMidlet.display.setCurrent(GameMidlet.canvas);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == search) {
            int chosen = filter.getSelectedIndex();
            // Example: choosing index 2 sends FILTERS[2] and index 0 sends ""; the keyword goes as
            // typed, even when empty.
            FriendSearchPage.setSearchArgs(keyword.getString(), chosen == 0 ? "" : FILTERS[chosen]);
            ((GameContext.ScreenState) Game.screenState).nextScreen = GameCanvas.SEARCH_RESULTS;
        } else {
            // The back command, the only other one added to the form, takes the same path as the
            // back key.
            onBack();
        }
    }

    public void onBack() {
        ((GameContext.ScreenState) Game.screenState).nextScreen = 0;
    }
}
