/*
 * View binding that holds a rounded-corner constraint layout as its root along with an ImageView.
 * getView hands back the root, so callers attach or inspect the whole layout.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

import sg.ixvalin.live.uicustom.layout.rounded.RoundAllCornerConstraintLayout;

public final class ViewWrapper2 implements ViewBinding3 {
    public final RoundAllCornerConstraintLayout rootView;
    public final ImageView imageView;

    public ViewWrapper2(RoundAllCornerConstraintLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public final View getView() {
        return this.rootView;
    }
}
