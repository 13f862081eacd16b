package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of the birthday page of the user info collection: date row, follow checkbox and Next. */
public final class FragmentBirthdayInfoBinding implements ViewBinding3 {
    public final ConstraintLayout root;
    public final ConstraintLayout clBirthday;
    public final ImageView ivCheckBox;
    public final TextView tvFollowTip;
    public final TextView tvNext;

    public FragmentBirthdayInfoBinding(ConstraintLayout root, ConstraintLayout clBirthday, ImageView ivCheckBox,
                                       TextView tvFollowTip, TextView tvNext) {
        this.root = root;
        this.clBirthday = clBirthday;
        this.ivCheckBox = ivCheckBox;
        this.tvFollowTip = tvFollowTip;
        this.tvNext = tvNext;
    }

    public static FragmentBirthdayInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_birthday_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentBirthdayInfoBinding bind(View view) {
        int id = R.id.cl_birthday;
        ConstraintLayout clBirthday = view.findViewById(id);
        if (clBirthday != null) {
            id = R.id.iv_check_box;
            ImageView ivCheckBox = view.findViewById(id);
            if (ivCheckBox != null) {
                id = R.id.tv_follow_tip;
                TextView tvFollowTip = view.findViewById(id);
                if (tvFollowTip != null) {
                    id = R.id.tv_next;
                    TextView tvNext = view.findViewById(id);
                    if (tvNext != null) {
                        return new FragmentBirthdayInfoBinding((ConstraintLayout) view, clBirthday, ivCheckBox, tvFollowTip, tvNext);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
