/*
 * Shows a boxed, word-wrapped message with up to two labels along its bottom, and lets the keys
 * pick a label and close the box. primaryLabel must be set before setMessage, which reads it to
 * pick the starting label. Subclasses put their action in onPrimary, which runs only when FIRE
 * closes the box on the primary label.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A message box over the page, shown from Game.dialogs. Left and right choose between its labels;
 * FIRE closes it, and the primary label also does the dialog's action.
 */
public class Dialog {
    public String primaryLabel;
    public String secondaryLabel;
    private final Card body = new Card();
    private boolean primaryChosen;

    public void setMessage(String message) {
        body.font = Theme.textFont;
        body.setBounds(20, 100, 200, 120);
        // Wraps the message into rows of the body card at its inner width, in colour 0.
        GraphicsClip.layoutCard(body, message, body.innerWidth, 0);
        // Starts on the primary label when there is one, otherwise on the secondary.
        primaryChosen = primaryLabel != null;
    }

    public void update() {
        int action = Input.instance.keyAction;
        // LEFT is ignored without a primary label, so an absent label can never be chosen.
        if (action == Canvas.LEFT && primaryLabel != null) {
            primaryChosen = true;
        } else if (action == Canvas.RIGHT) {
            primaryChosen = false;
        } else if (action == Canvas.FIRE) {
            // Clears this dialog from every slot before onPrimary runs, so a dialog that onPrimary
            // puts into a slot stays shown.
            for (int i = 0; i < Game.dialogs.length; i++) {
                if (Game.dialogs[i] == this) {
                    Game.dialogs[i] = null;
                }
            }
            if (primaryChosen) {
                onPrimary();
            }
        }
    }

    protected void onPrimary() {
    }

    public void draw(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(10, 90, 220, 160);
        g.setColor(0x59a9de);
        g.drawRect(10, 90, 219, 159);
        body.draw(g);
        g.setFont(Theme.textFont);
        drawLabel(g, primaryLabel, 70, primaryChosen);
        drawLabel(g, secondaryLabel, 170, !primaryChosen);
    }

    private void drawLabel(Graphics g, String label, int centre, boolean chosen) {
        if (label != null) {
            int width = Theme.textFont.stringWidth(label);
            g.setColor(0x59a9de);
            g.drawString(label, centre, 226, Graphics.TOP | Graphics.HCENTER);
            if (chosen) {
                // The box reaches 3 pixels left of the text and 2 right of it, with room for the
                // font height below.
                g.drawRect(centre - width / 2 - 3, 224, width + 5, Theme.textFont.getHeight() + 3);
            }
        }
    }
}
