/*
 * View binding for an item layout with a ConstraintLayout root that holds an image, a
 * RecyclerView, a Space and a text view. inflate inflates R.layout.item_view4, optionally adds it
 * to the parent, and then delegates to bind. bind looks up each child by id and builds the
 * binding, and it can also wrap a view that is already inflated.
 */
package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
     * Constructor parameter names do not match the fields; values are assigned by position to
     * avatarImage, listView, spacer and titleText.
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

    public static ItemViewBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done with addView after inflating, so bind always receives the layout root
        // rather than the parent.
        View root = inflater.inflate(R.layout.item_view4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemViewBinding4 bind(View root) {
        ImageView logo = BindingViews.require(R.id.iv_logo, root);
        RecyclerView list = BindingViews.require(R.id.list, root);
        Space spacer = BindingViews.require(R.id.spacer, root);
        AppCompatTextView title = BindingViews.require(R.id.title_text, root);
        // root must be a ConstraintLayout, or this cast throws.
        return new ItemViewBinding4((ConstraintLayout) root, logo, list, spacer, title);
    }
}
