package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewBinding4 implements ViewBinding3 {

    public final ImageView avatarImage;

    public final RecyclerView listView;

    public final Space spacer;

    public final AppCompatTextView titleText;

    public final ConstraintLayout root;

    /**
     * Parameter names differ from fields: headImage to avatarImage, vgiftIcon to listView,
     * streamerToast to spacer, streamerTextView to titleText. Callers must follow this argument
     * order.
     */
    public ItemViewBinding4(ConstraintLayout rootView,
                             ImageView headImage,
                             RecyclerView vgiftIcon,
                             Space streamerToast,
                             AppCompatTextView streamerTextView) {
        this.root = rootView;
        this.avatarImage = headImage;
        this.listView = vgiftIcon;
        this.spacer = streamerToast;
        this.titleText = streamerTextView;
    }


    public final View getRoot() {
        return (View) this.root;
    }
}
