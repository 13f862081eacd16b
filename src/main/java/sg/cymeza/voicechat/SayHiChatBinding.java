/*
 * Holds a root ConstraintLayout together with an avatar image, content text, bubble layout and
 * say-hi view, and returns the root from getRoot.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.pkd.ShapeLinearLayout;
import sg.dalvadex.live.post.widget.PostSayHiChatView;

public final class SayHiChatBinding implements ViewBinding3 {
    public final ImageView avatarImage;
    public final ShapeLinearLayout bubbleLayout;
    public final TextView contentText;
    public final PostSayHiChatView sayHiView;
    public final ConstraintLayout root;

    /**
     * Parameters come in root, avatar, content, bubble, sayHi order, which differs from the field
     * declaration order; each is stored unchecked.
     */
    public SayHiChatBinding(ConstraintLayout root, ImageView avatarImage, TextView contentText, ShapeLinearLayout bubbleLayout, PostSayHiChatView sayHiView) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.contentText = contentText;
        this.bubbleLayout = bubbleLayout;
        this.sayHiView = sayHiView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
