package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import sg.dalvadex.live.widget.RtlViewPager;
import sg.ixvalin.live.image.YYNormalImageView;

/** The views of the region rank dialog: background cover, close and question icons, tabs and pages. */
public final class DialogRegionRankBinding implements ViewBinding3 {
    public final ConstraintLayout root;
    public final YYNormalImageView coverImage;
    /** The close icon. */
    public final ImageView leftIcon;
    /** The question icon. */
    public final ImageView rightIcon;
    public final TabLayout tabLayout;
    public final RtlViewPager viewPager;

    public DialogRegionRankBinding(ConstraintLayout root, YYNormalImageView coverImage, ImageView leftIcon,
                                   ImageView rightIcon, TabLayout tabLayout, RtlViewPager viewPager) {
        this.root = root;
        this.coverImage = coverImage;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
