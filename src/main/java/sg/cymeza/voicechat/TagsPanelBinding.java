/*
 * Holds the tags panel's root layout, tag button, subtitle image, scroll view and tag flow layout,
 * all passed in already found and set once in the constructor. getRoot returns the
 * ConstraintLayout that contains them, so callers attach that view and reach the children through
 * the fields.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;
import sg.dalvadex.live.room.prepare.tags.taglayout.TagFlowLayout;

public final class TagsPanelBinding implements ViewBinding3 {

    public final ConstraintLayout rootView;
    public final UIDesignCommonButton btnLiveTag;
    public final ImageView imgSubTitle;
    public final ScrollView scrollView;
    public final TagFlowLayout tagLayout;

    public TagsPanelBinding(ConstraintLayout constraintLayout, UIDesignCommonButton uIDesignCommonButton, ImageView imageView, ScrollView scrollView, TagFlowLayout tagFlowLayout) {
        this.rootView = constraintLayout;
        this.btnLiveTag = uIDesignCommonButton;
        this.imgSubTitle = imageView;
        this.scrollView = scrollView;
        this.tagLayout = tagFlowLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
