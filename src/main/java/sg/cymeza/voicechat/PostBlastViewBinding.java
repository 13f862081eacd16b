/*
 * Holds the views of one layout, already found: a ConstraintLayout root with a shape view, pager
 * indicator, shape frame, say-hi chat view and SaveViewPager. It meets ViewBinding3 by returning
 * that root. It only stores the references passed in and does not inflate or look up any views
 * itself.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.pkd.ShapeFrameLayout;
import sg.dalvadex.live.pkd.ShapeView;
import sg.dalvadex.live.post.widget.PostSayHiChatView;
import sg.dalvadex.live.widget.picture.SaveViewPager;
import sg.dalvadex.live.widget.picture.library.PotIndicator;

public final class PostBlastViewBinding implements ViewBinding3 {
    public final ConstraintLayout rootLayout;
    public final ShapeView shapeView;
    public final PotIndicator indicator;
    public final ShapeFrameLayout shapeFrame;
    public final PostSayHiChatView sayHiView;
    public final SaveViewPager pager;

    public PostBlastViewBinding(ConstraintLayout rootLayout, ShapeView shapeView, PotIndicator indicator,
                                 ShapeFrameLayout shapeFrame, PostSayHiChatView sayHiView, SaveViewPager pager) {
        this.rootLayout = rootLayout;
        this.shapeView = shapeView;
        this.indicator = indicator;
        this.shapeFrame = shapeFrame;
        this.sayHiView = sayHiView;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        // The root is the ConstraintLayout passed first to the constructor.
        return rootLayout;
    }

}
