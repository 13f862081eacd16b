/*
 * Plain holder for the views of a ConstraintLayout-rooted layout, mixing widgets such as a
 * ViewPager2 and its indicator with three nested bindings for sub-layouts. It does no lookups of
 * its own, so every reference comes in through the constructor.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import sg.dalvadex.live.room.entries.base.CircleIndicator;

public final class ViewBindingLayout implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ChatSubBinding subBinding;
    public final FrameLayout frameLayout;
    public final Space space;
    public final CircleIndicator indicator;
    public final ViewPager2 viewPager;
    /**
     * Once a ViewStub is inflated it removes itself from the hierarchy, so this reference then no
     * longer points at a shown view.
     */
    public final ViewStub stub;
    public final ItemViewBinding itemBinding;
    public final CallUserInfoBinding userInfoBinding;
    public final View contentView;

    /**
     * The parameter order differs from the field order. Callers must pass root, stub, item
     * binding, chat binding, frame, indicator, space, user info binding, content view, then pager.
     */
    public ViewBindingLayout(ConstraintLayout rootView, ViewStub viewStub, ItemViewBinding itemViewBinding, ChatSubBinding chatSubBinding, FrameLayout frameLayout, CircleIndicator circleIndicator, Space space, CallUserInfoBinding callUserInfoBinding, View view, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.stub = viewStub;
        this.itemBinding = itemViewBinding;
        this.subBinding = chatSubBinding;
        this.frameLayout = frameLayout;
        this.indicator = circleIndicator;
        this.space = space;
        this.userInfoBinding = callUserInfoBinding;
        this.contentView = view;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
