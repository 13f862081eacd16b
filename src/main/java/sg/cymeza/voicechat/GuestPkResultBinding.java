package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for layout guest_pk_result. */
public final class GuestPkResultBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView resultImage;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final GuestPkResultPlayerBinding mvpPlayer;
    public final GuestPkResultPlayerBinding slot1;
    public final GuestPkResultPlayerBinding slot2;
    public final GuestPkResultPlayerBinding slot3;
    public final GuestPkResultPlayerBinding slot4;
    public final GuestPkResultPlayerBinding slot5;
    public final GuestPkResultPlayerBinding topContributor;
    public final GuestPkContributorItemBinding top2Item;
    public final GuestPkContributorItemBinding top3Item;
    public final UIDesignCommonButton closeButton;

    public GuestPkResultBinding(ConstraintLayout rootView, YYNormalImageView resultImage, ConstraintLayout contentLayout, TextView titleText, GuestPkResultPlayerBinding mvpPlayer, GuestPkResultPlayerBinding slot1, GuestPkResultPlayerBinding slot2, GuestPkResultPlayerBinding slot3, GuestPkResultPlayerBinding slot4, GuestPkResultPlayerBinding slot5, GuestPkResultPlayerBinding topContributor, GuestPkContributorItemBinding top2Item, GuestPkContributorItemBinding top3Item, UIDesignCommonButton closeButton) {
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
        GuestPkResultPlayerBinding mvpPlayer = GuestPkResultPlayerBinding.bind(BindingViews.require(R.id.mvp_player, root));
        GuestPkResultPlayerBinding slot1 = GuestPkResultPlayerBinding.bind(BindingViews.require(R.id.slot1, root));
        GuestPkResultPlayerBinding slot2 = GuestPkResultPlayerBinding.bind(BindingViews.require(R.id.slot2, root));
        GuestPkResultPlayerBinding slot3 = GuestPkResultPlayerBinding.bind(BindingViews.require(R.id.slot3, root));
        GuestPkResultPlayerBinding slot4 = GuestPkResultPlayerBinding.bind(BindingViews.require(R.id.slot4, root));
        GuestPkResultPlayerBinding slot5 = GuestPkResultPlayerBinding.bind(BindingViews.require(R.id.slot5, root));
        GuestPkResultPlayerBinding topContributor = GuestPkResultPlayerBinding.bind(BindingViews.require(R.id.top_contributor, root));
        GuestPkContributorItemBinding top2Item = GuestPkContributorItemBinding.bind(BindingViews.require(R.id.top2_item, root));
        GuestPkContributorItemBinding top3Item = GuestPkContributorItemBinding.bind(BindingViews.require(R.id.top3_item, root));
        UIDesignCommonButton closeButton = BindingViews.require(R.id.close_button, root);
        return new GuestPkResultBinding((ConstraintLayout) root, resultImage, contentLayout, titleText, mvpPlayer, slot1, slot2, slot3, slot4, slot5, topContributor, top2Item, top3Item, closeButton);
    }
}
