package sg.cymeza.voicechat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding. */
public final class NameAvatarBinding implements ViewBinding3 {
    public final View rootView;
    public final EditText etName;
    public final ConstraintLayout avatarLayout;
    public final View tvLimit;
    public final TextView tvNext;

    public NameAvatarBinding(View rootView, EditText etName, ConstraintLayout avatarLayout, View tvLimit, TextView tvNext) {
        this.rootView = rootView;
        this.etName = etName;
        this.avatarLayout = avatarLayout;
        this.tvLimit = tvLimit;
        this.tvNext = tvNext;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static NameAvatarBinding bind(View root) {
        EditText etName = BindingViews.require(R.id.et_name, root);
        ConstraintLayout avatarLayout = BindingViews.require(R.id.avatar_layout, root);
        View tvLimit = BindingViews.require(R.id.tv_limit, root);
        TextView tvNext = BindingViews.require(R.id.tv_next, root);
        return new NameAvatarBinding(root, etName, avatarLayout, tvLimit, tvNext);
    }
}
