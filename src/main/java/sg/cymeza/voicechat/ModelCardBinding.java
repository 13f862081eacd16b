/*
 * Holds the views of a card layout: a cover image, two icons, and a tab strip paired with a pager.
 * getView returns the ConstraintLayout root, so whatever consumes ViewBinding3 attaches that root.
 * The references are assigned once in the constructor and never replaced.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.widget.RtlViewPager;

public final class ModelCardBinding implements ViewBinding3 {
    
    public final ConstraintLayout root;
    public final YYNormalImageView coverImage;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TabLayout tabLayout;
    public final RtlViewPager viewPager;
    
    public ModelCardBinding(ConstraintLayout root, YYNormalImageView coverImage, ImageView leftIcon, ImageView rightIcon, TabLayout tabLayout, RtlViewPager viewPager) {
        this.root = root;
        this.coverImage = coverImage;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
    
    @Override
    public final View getView() {
        return this.root;
    }
}
