/*
 * View binding for a LinearLayout that holds five buttons. inflate builds the layout from
 * web_test_activity with no parent, and bind looks up each button by id and wraps them together
 * with the root. getRoot returns that root for the ViewBinding3 contract.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public final class ButtonBarHolder implements ViewBinding3 {
    public final Button firstButton;

    public final Button fifthButton;

    public final Button fourthButton;

    public final LinearLayout root;

    public final Button secondButton;

    public final Button thirdButton;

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

    public static ButtonBarHolder inflate(android.view.LayoutInflater inflater) {
        // The parent is null and attachToRoot is false, so the caller must attach the returned
        // root to its own view hierarchy.
        return bind(inflater.inflate(sg.cymeza.voicechat.debug.R.layout.web_test_activity, null, false));
    }

    /**
     * root itself must be a LinearLayout, because the cast at the end throws ClassCastException
     * otherwise. Each button id is resolved through BindingViews.require.
     */
    public static ButtonBarHolder bind(View root) {
        Button first = BindingViews.require(sg.cymeza.voicechat.debug.R.id.btn_domain_list, root);
        Button second = BindingViews.require(sg.cymeza.voicechat.debug.R.id.btn_url_check, root);
        Button third = BindingViews.require(sg.cymeza.voicechat.debug.R.id.btn_web_test_third, root);
        Button fourth = BindingViews.require(sg.cymeza.voicechat.debug.R.id.btn_web_test_fourth, root);
        Button fifth = BindingViews.require(sg.cymeza.voicechat.debug.R.id.btn_url_replace, root);
        return new ButtonBarHolder((LinearLayout) root, first, second, third, fourth, fifth);
    }
}
