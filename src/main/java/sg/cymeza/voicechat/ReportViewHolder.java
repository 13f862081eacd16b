/*
 * View binding for the picture-clip screen. inflate loads the layout without a parent, looks up
 * each child by id through BindingViews.require and wraps the five item views in
 * ItemPictureTextBinding. The constructor only stores the views it is given. getRoot returns the
 * outer ConstraintLayout, so callers place that view on screen and reach children through the
 * fields.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;
import sg.dalvadex.live.tieba.publish.edit.clip.RatioClipImageView;

public final class ReportViewHolder implements ViewBinding3 {
    public final RatioClipImageView clipImageView;
    public final UIDesignCommonButton confirmButton;
    public final ConstraintLayout bottomBar;
    public final LinearLayout container;
    /**
     * Bindings for the five picture-text rows, in layout order from item_one to item_five.
     */
    public final ItemPictureTextBinding itemOne;
    public final ItemPictureTextBinding itemTwo;
    public final ItemPictureTextBinding itemThree;
    public final ItemPictureTextBinding itemFour;
    public final ItemPictureTextBinding itemFive;
    /**
     * Root of the inflated layout, returned by getRoot. It is a separate ConstraintLayout from
     * bottomBar.
     */
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final View divider;

    /**
     * Arguments follow the order inflate uses: root, title, confirm button, five items, clip
     * image, container, bottom bar, divider. Swapping two arguments of the same type still
     * compiles but binds the wrong view.
     */
    public ReportViewHolder(ConstraintLayout constraintLayout, TextView textView, UIDesignCommonButton uIDesignCommonButton, ItemPictureTextBinding itemPictureTextBinding, ItemPictureTextBinding itemPictureTextBinding2, ItemPictureTextBinding itemPictureTextBinding3, ItemPictureTextBinding itemPictureTextBinding4, ItemPictureTextBinding itemPictureTextBinding5, RatioClipImageView ratioClipImageView, LinearLayout linearLayout, ConstraintLayout constraintLayout2, View view) {
        this.rootLayout = constraintLayout;
        this.titleView = textView;
        this.confirmButton = uIDesignCommonButton;
        this.itemOne = itemPictureTextBinding;
        this.itemTwo = itemPictureTextBinding2;
        this.itemThree = itemPictureTextBinding3;
        this.itemFour = itemPictureTextBinding4;
        this.itemFive = itemPictureTextBinding5;
        this.clipImageView = ratioClipImageView;
        this.container = linearLayout;
        this.bottomBar = constraintLayout2;
        this.divider = view;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /** Inflates the picture-clip screen (activity_picture_clip). */
    public static ReportViewHolder inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attachToRoot false, layout parameters from the XML root are not
        // generated here, and the view stays detached until the caller adds it.
        View root = inflater.inflate(R.layout.activity_picture_clip, null, false);
        // The cast assumes the layout's top element is a ConstraintLayout. Each require result
        // must match the type of its constructor parameter.
        return new ReportViewHolder(
                (ConstraintLayout) root,
                BindingViews.require(R.id.title_view, root),
                BindingViews.require(R.id.confirm_button, root),
                ItemPictureTextBinding.bind(BindingViews.require(R.id.item_one, root)),
                ItemPictureTextBinding.bind(BindingViews.require(R.id.item_two, root)),
                ItemPictureTextBinding.bind(BindingViews.require(R.id.item_three, root)),
                ItemPictureTextBinding.bind(BindingViews.require(R.id.item_four, root)),
                ItemPictureTextBinding.bind(BindingViews.require(R.id.item_five, root)),
                BindingViews.require(R.id.clip_image_view, root),
                BindingViews.require(R.id.container, root),
                BindingViews.require(R.id.bottom_bar, root),
                BindingViews.require(R.id.divider, root));
    }
}
