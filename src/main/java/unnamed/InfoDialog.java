package unnamed;

/** The answer to a new challenge; its primary label opens the challenge hub. */
public class InfoDialog extends Dialog {
    protected void onPrimary() {
        ((GameContext.ScreenState) Game.screenState).nextScreen = GameCanvas.CHALLENGE_HUB;
    }
}
