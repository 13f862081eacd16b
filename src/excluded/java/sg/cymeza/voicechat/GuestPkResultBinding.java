package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for layout guest_pk_result. */
public final class GuestPkResultBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView resultImage;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final ViewPager2 mvpPlayer;
    public final View slot1;
    public final View slot2;
    public final View slot3;
    public final View slot4;
    public final View slot5;
    public final View topContributor;
    public final View top2Item;
    public final View top3Item;
    public final UIDesignCommonButton closeButton;

    public GuestPkResultBinding(ConstraintLayout rootView, YYNormalImageView resultImage, ConstraintLayout contentLayout, TextView titleText, ViewPager2 mvpPlayer, View slot1, View slot2, View slot3, View slot4, View slot5, View topContributor, View top2Item, View top3Item, UIDesignCommonButton closeButton) {
        this.rootView = rootView;
        this.resultImage = resultImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.mvpPlayer = mvpPlayer;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.slot5 = slot5;
        this.topContributor = topContributor;
        this.top2Item = top2Item;
        this.top3Item = top3Item;
        this.closeButton = closeButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GuestPkResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.guest_pk_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GuestPkResultBinding bind(View root) {
        YYNormalImageView resultImage = BindingViews.require(R.id.result_image, root);
        ConstraintLayout contentLayout = BindingViews.require(R.id.content_layout, root);
        TextView titleText = BindingViews.require(R.id.title_text, root);
        ViewPager2 mvpPlayer = BindingViews.require(R.id.mvp_player, root);
        View slot1 = BindingViews.require(R.id.slot1, root);
        View slot2 = BindingViews.require(R.id.slot2, root);
        View slot3 = BindingViews.require(R.id.slot3, root);
        View slot4 = BindingViews.require(R.id.slot4, root);
        View slot5 = BindingViews.require(R.id.slot5, root);
        View topContributor = BindingViews.require(R.id.top_contributor, root);
        View top2Item = BindingViews.require(R.id.top2_item, root);
        View top3Item = BindingViews.require(R.id.top3_item, root);
        UIDesignCommonButton closeButton = BindingViews.require(R.id.close_button, root);
        return new GuestPkResultBinding((ConstraintLayout) root, resultImage, contentLayout, titleText, mvpPlayer, slot1, slot2, slot3, slot4, slot5, topContributor, top2Item, top3Item, closeButton);
    }
}
