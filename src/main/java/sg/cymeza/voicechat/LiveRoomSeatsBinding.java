/*
 * Holds direct references to the views of one ConstraintLayout-rooted layout so callers skip
 * repeated lookups. The constructor only stores its arguments, and getRoot hands back the root for
 * attaching. The views follow a repeating pattern: six sets of two YYNormalImageViews and one
 * ImageView, plus three Groups and six TextViews.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import sg.ixvalin.live.image.YYNormalImageView;

public final class LiveRoomSeatsBinding implements ViewBinding3 {
    @NonNull
    public final ConstraintLayout root;

    /**
     * A ConstraintLayout Group sets the visibility of every view it references at once, so one
     * call on group1 hides or shows all its members.
     */
    @NonNull
    public final Group group1;

    @NonNull
    public final Group group2;

    @NonNull
    public final Group group3;

    /**
     * image1, image2 and icon1 form the first of six sets; set n holds image 2n-1, image 2n and
     * icon n, so set 3 is image5, image6 and icon3.
     */
    @NonNull
    public final YYNormalImageView image1;

    @NonNull
    public final YYNormalImageView image2;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final YYNormalImageView image3;

    @NonNull
    public final YYNormalImageView image4;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final YYNormalImageView image5;

    @NonNull
    public final YYNormalImageView image6;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final YYNormalImageView image7;

    @NonNull
    public final YYNormalImageView image8;

    @NonNull
    public final ImageView icon4;

    @NonNull
    public final YYNormalImageView image9;

    @NonNull
    public final YYNormalImageView image10;

    @NonNull
    public final ImageView icon5;

    @NonNull
    public final YYNormalImageView image11;

    @NonNull
    public final YYNormalImageView image12;

    @NonNull
    public final ImageView icon6;

    /**
     * There are six TextViews, matching the six sets in count only; the code does not tie any text
     * to a set.
     */
    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    @NonNull
    public final TextView text6;

    public LiveRoomSeatsBinding(@NonNull ConstraintLayout root, @NonNull Group group1,
            @NonNull Group group2, @NonNull Group group3,
            @NonNull YYNormalImageView image1, @NonNull YYNormalImageView image2,
            @NonNull ImageView icon1,
            @NonNull YYNormalImageView image3, @NonNull YYNormalImageView image4,
            @NonNull ImageView icon2,
            @NonNull YYNormalImageView image5, @NonNull YYNormalImageView image6,
            @NonNull ImageView icon3,
            @NonNull YYNormalImageView image7, @NonNull YYNormalImageView image8,
            @NonNull ImageView icon4,
            @NonNull YYNormalImageView image9, @NonNull YYNormalImageView image10,
            @NonNull ImageView icon5,
            @NonNull YYNormalImageView image11, @NonNull YYNormalImageView image12,
            @NonNull ImageView icon6,
            @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
            @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView text6) {
        this.root = root;
        this.group1 = group1;
        this.group2 = group2;
        this.group3 = group3;
        this.image1 = image1;
        this.image2 = image2;
        this.icon1 = icon1;
        this.image3 = image3;
        this.image4 = image4;
        this.icon2 = icon2;
        this.image5 = image5;
        this.image6 = image6;
        this.icon3 = icon3;
        this.image7 = image7;
        this.image8 = image8;
        this.icon4 = icon4;
        this.image9 = image9;
        this.image10 = image10;
        this.icon5 = icon5;
        this.image11 = image11;
        this.image12 = image12;
        this.icon6 = icon6;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    /**
     * Returns the ConstraintLayout passed in, the view a caller adds to a parent or sets as
     * content.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
