package unnamed;

/**
 * Base of the focusable widgets: the screen that hears their events and how keys reach them.
 */
public class Widget {
    public BaseScreen listener;
    public boolean altKeyMode;
    public boolean enabled;
    public int leftEvent, rightEvent;
    /** This frame's game action, read in the widget's key mode. */
    protected int action;

    public void init() {
        enabled = true;
        leftEvent = rightEvent = -1;
    }

    public void preUpdate() {
        action = altKeyMode ? Input.instance.altKeyAction : Input.instance.keyAction;
    }

    /**
     * An armed event only marks a selection (a pointer hit). Other events reach the listener while
     * the widget is enabled; -1 is no event.
     */
    public void dispatchAction(boolean armed, int event) {
        if (enabled && !armed && event != -1 && listener != null) {
            listener.handleEvent(this, event);
        }
    }
}
