/*
 * Holds an item layout's root and its avatar, border image and name views, found once so callers
 * avoid repeated lookups. bind searches the given view for each child in turn. It either builds
 * the binding or throws, naming the first child it could not find.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.yy.iheima.image.avatar.YYAvatar;

import sg.ixvalin.live.image.YYNormalImageView;

public final class ProfileItemBinding2 implements ViewBinding3 {

    public final ConstraintLayout rootView;
    public final YYAvatar imgAvatar;
    public final YYNormalImageView imgBorder;
    public final TextView tvName;

    public ProfileItemBinding2(ConstraintLayout constraintLayout, YYAvatar yYAvatar, YYNormalImageView yYNormalImageView, TextView textView) {
        this.rootView = constraintLayout;
        this.imgAvatar = yYAvatar;
        this.imgBorder = yYNormalImageView;
        this.tvName = textView;
    }

    public static ProfileItemBinding2 bind(View view) {
        // i always holds the id being looked up, so on failure it names the missing child. For
        // example, if img_avatar is found but img_border is not, the message names img_border.
        int i = R.id.img_avatar;
        YYAvatar yYAvatar = (YYAvatar) LiveReportHelper.findChildViewById(R.id.img_avatar, view);
        if (yYAvatar != null) {
            i = R.id.img_border;
            YYNormalImageView yYNormalImageView = (YYNormalImageView) LiveReportHelper.findChildViewById(R.id.img_border, view);
            if (yYNormalImageView != null) {
                i = R.id.tv_name;
                TextView textView = (TextView) LiveReportHelper.findChildViewById(R.id.tv_name, view);
                if (textView != null) {
                    // The passed view itself becomes the root and must be a ConstraintLayout, or
                    // the cast fails.
                    return new ProfileItemBinding2((ConstraintLayout) view, yYAvatar, yYNormalImageView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
