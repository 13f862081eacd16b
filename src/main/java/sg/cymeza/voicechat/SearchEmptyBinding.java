package sg.cymeza.voicechat;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding. */
public final class SearchEmptyBinding implements ViewBinding3 {
    public final View rootView;
    public final ConstraintLayout viewEmpty;

    public SearchEmptyBinding(View rootView, ConstraintLayout viewEmpty) {
        this.rootView = rootView;
        this.viewEmpty = viewEmpty;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SearchEmptyBinding bind(View root) {
        ConstraintLayout viewEmpty = BindingViews.require(R.id.view_empty, root);
        return new SearchEmptyBinding(root, viewEmpty);
    }
}
