package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

/**
 * Binding of the prop update tip: its root layout and the update button.
 */
public final class ViewWrapper3 implements ViewBinding3 {
    public final View rootView;
    public final TextView tvUpdate;

    public ViewWrapper3(View rootView, TextView tvUpdate) {
        this.rootView = rootView;
        this.tvUpdate = tvUpdate;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
