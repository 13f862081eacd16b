package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class DialogTitleBinding implements ViewBinding3 {
    public final View rootView;
    public final UIDesignCommonButton rightButton;
    public final TextView title;

    public DialogTitleBinding(View rootView, UIDesignCommonButton rightButton, TextView title) {
        this.rootView = rootView;
        this.rightButton = rightButton;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogTitleBinding bind(View root) {
        UIDesignCommonButton rightButton = BindingViews.require(R.id.right_button, root);
        TextView title = BindingViews.require(R.id.title, root);
        return new DialogTitleBinding(root, rightButton, title);
    }
}
