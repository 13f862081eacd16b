/*
 * Holds the views of one of two account-manager layouts, one rooted in a FrameLayout and one in a
 * ConstraintLayout, and remembers which one was built. Each constructor fills the shared fields
 * from its own set of children, and getRootView uses the stored type to cast the single root field
 * back to its layout class.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.account.widget.CommonAccountManagerView;

public final class AccountManagerState implements ViewBinding3 {
    /**
     * Set to 1 by the FrameLayout constructor and 0 by the ConstraintLayout one; getRootView
     * switches on it.
     */
    public final int layoutType;
    public final View accountView;
    public final View actionView;
    public final LinearLayout contentLayout;
    public final View badgeView;
    /**
     * Typed Object because one layout stores a TextView here and the other an AccountInfo.
     */
    public final Object labelView;
    public final ViewGroup rootLayout;
    public final View subtitleView;
    public final TextView titleView;

    /**
     * FrameLayout variant: the LinearLayout argument fills contentLayout, and the five TextViews
     * fill titleView, subtitleView, actionView, badgeView and labelView in argument order.
     */
    public AccountManagerState(FrameLayout root, View accountTitle, LinearLayout accountSubtitle, TextView action, TextView badge, TextView actionView, TextView badgeView, TextView labelView) {
        this.layoutType = 1;
        this.rootLayout = root;
        this.accountView = accountTitle;
        this.contentLayout = accountSubtitle;
        this.titleView = action;
        this.subtitleView = badge;
        this.actionView = actionView;
        this.badgeView = badgeView;
        this.labelView = labelView;
    }

    /**
     * ConstraintLayout variant: the three CommonAccountManagerView children fill accountView,
     * subtitleView and actionView, and the ImageView becomes badgeView.
     */
    public AccountManagerState(ConstraintLayout root, CommonAccountManagerView accountTitle, CommonAccountManagerView accountSubtitle, CommonAccountManagerView action, ImageView badge, AccountInfo label, LinearLayout content, TextView title) {
        this.layoutType = 0;
        this.rootLayout = root;
        this.accountView = accountTitle;
        this.subtitleView = accountSubtitle;
        this.actionView = action;
        this.badgeView = badge;
        this.labelView = label;
        this.contentLayout = content;
        this.titleView = title;
    }

    @Override // sg.cymeza.voicechat.ViewBinding3
    public final View getRootView() {
        int i = this.layoutType;
        ViewGroup viewGroup = this.rootLayout;
        // Any value other than 1 takes the ConstraintLayout cast; both branches return the same
        // rootLayout object.
        switch (i) {
            case 1:
                return (FrameLayout) viewGroup;
            default:
                return (ConstraintLayout) viewGroup;
        }
    }
}
