package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

/** Header of the personal page (header_layout): the title with the user's nickname. */
public final class PersonHeaderBinding implements ViewBinding3 {
    public final View root;
    public final TextView titleText;

    public PersonHeaderBinding(View root, TextView titleText) {
        this.root = root;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static PersonHeaderBinding bind(View root) {
        TextView titleText = BindingViews.require(R.id.title_text, root);
        return new PersonHeaderBinding(root, titleText);
    }
}
