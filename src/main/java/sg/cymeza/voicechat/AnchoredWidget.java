/*
 * A ConstraintWidget with room for four other widgets in an array, plus a count field.
 */
package sg.cymeza.voicechat;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

public class AnchoredWidget extends ConstraintWidget {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetCount;

    public AnchoredWidget() {
    }
}
