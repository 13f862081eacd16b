/*
 * Holds five views of one layout, with the ConstraintLayout as the root that getView returns.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.pkd.ShapeFrameLayout;
import sg.dalvadex.live.widget.HackViewPager;

public final class LayoutHolder2 implements ViewBinding3 {
    public final ConstraintLayout clAudienceRoot;
    public final ShapeFrameLayout flClose;
    public final Space guideline;
    public final HackViewPager pagerAudienceMicMode;
    public final TextView tvAudienceMicModeTitle;

    /**
     * Parameter order differs from field order: the TextView comes before the HackViewPager, so
     * callers pass the title view fourth and the pager fifth.
     */
    public LayoutHolder2(ConstraintLayout constraintLayout, ShapeFrameLayout shapeFrameLayout, Space space, TextView textView, HackViewPager hackViewPager) {
        this.clAudienceRoot = constraintLayout;
        this.flClose = shapeFrameLayout;
        this.guideline = space;
        this.tvAudienceMicModeTitle = textView;
        this.pagerAudienceMicMode = hackViewPager;
    }

    @Override
    public final View getView() {
        return this.clAudienceRoot;
    }
}
