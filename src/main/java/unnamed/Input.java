package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Key and pointer state of the current frame, filled by the canvas from its events.
 */
public final class Input {
    public static final Input instance = new Input();

    public int keyAction, repeatKeyAction, altKeyAction, altRepeatKeyAction, keyHoldTime;
    public int pointerX, pointerY, dragX, dragY, startY, lastY, contentPointerY;
    public boolean pointerDown, dragging;
    /** A press or release waiting for this frame's screen. */
    public boolean pressed, released;
    public Graphics graphics;
}
