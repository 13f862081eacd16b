package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Holds a row root and five buttons. z returns the root.
 */
public final class ButtonBarHolder implements ViewBinding3 {
    public final Button firstButton;

    public final Button fifthButton;

    public final Button fourthButton;

    public final LinearLayout root;

    public final Button secondButton;

    public final Button thirdButton;

    /**
     * Arguments run root, then the first through fifth buttons, which is not the order the fields
     * are declared in.
     */
    public ButtonBarHolder(LinearLayout root, Button firstButton, Button secondButton,
            Button thirdButton, Button fourthButton, Button fifthButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
