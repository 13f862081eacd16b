package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;

/** Views of a personal-page function row (layout k7): action image, arrow, description, icon and red dot. */
public final class ItemHolder4 implements ViewBinding3 {
    public final ConstraintLayout root;
    public final YYNormalImageView personFunctionAction;
    public final ImageView personFunctionArrow;
    public final TextView personFunctionDes;
    public final YYNormalImageView personFunctionIcon;
    public final View dot;

    public ItemHolder4(ConstraintLayout root, YYNormalImageView personFunctionAction, ImageView personFunctionArrow,
            TextView personFunctionDes, YYNormalImageView personFunctionIcon, View dot) {
        this.root = root;
        this.personFunctionAction = personFunctionAction;
        this.personFunctionArrow = personFunctionArrow;
        this.personFunctionDes = personFunctionDes;
        this.personFunctionIcon = personFunctionIcon;
        this.dot = dot;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
