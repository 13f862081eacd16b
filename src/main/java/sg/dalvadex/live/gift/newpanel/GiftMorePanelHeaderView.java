/*
 * Inflates its layout into itself and requires three children: fl_top, gift_top_banner and
 * prop_update_tips. These are wrapped together with the root in the LayoutWrapper binding, and
 * construction throws if any of them is absent.
 */
package sg.dalvadex.live.gift.newpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.cymeza.voicechat.BaggageBannerHolder;
import sg.cymeza.voicechat.GiftPanelHeaderBinder;
import sg.cymeza.voicechat.StateHolder7;
import sg.cymeza.voicechat.LayoutWrapper;
import sg.cymeza.voicechat.LiveReportHelper;
import sg.cymeza.voicechat.PropBannerHolder;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.gift.props.version.PropUpdateTipView;

public class GiftMorePanelHeaderView extends ConstraintLayout {
    public final LayoutWrapper binding;

    public ViewGroup container;

    public StateHolder7 headerState;

    public GiftPanelHeaderBinder headerModel;

    public PropBannerHolder topTab;

    public BaggageBannerHolder topBanner;


    public PropUpdateTipView propUpdateTip;

    public GiftMorePanelHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View inflated = inflate(context, R.layout.ju, this);
        // idx holds the ID being looked up, so the exception names the first missing view. For
        // example, if fl_top is found but gift_top_banner is absent, the message names
        // gift_top_banner.
        int idx;
        idx = R.id.fl_top;
        FrameLayout flTop = (FrameLayout) LiveReportHelper.findChildViewById(R.id.fl_top, inflated);
        if (flTop != null) {
            idx = R.id.gift_top_banner;

            FrameLayout giftTopBanner = (FrameLayout) LiveReportHelper.findChildViewById(R.id.gift_top_banner, inflated);
            if (giftTopBanner != null) {
                idx = R.id.prop_update_tips;
                PropUpdateTipView propUpdateTips = (PropUpdateTipView) LiveReportHelper.findChildViewById(R.id.prop_update_tips, inflated);
                if (propUpdateTips != null) {
                    // The cast holds because inflate with this view as root returns this view,
                    // which is a ConstraintLayout.
                    LayoutWrapper binding = new LayoutWrapper((ConstraintLayout) inflated, flTop, giftTopBanner, propUpdateTips);
                    this.binding = binding;
                    return;
                }
            }
        }

        // Reached only when a lookup returned null, since a complete build returns early above.
        throw new NullPointerException("Missing required view with ID: ".concat(inflated.getResources().getResourceName(idx)));
    }
}
