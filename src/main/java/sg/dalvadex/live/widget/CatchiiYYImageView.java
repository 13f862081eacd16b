/*
 * Image view that loads its placeholder and failure drawables from a resource id and sets each one
 * on its drawee hierarchy with the shared CenterCrop scale type from ScaleTypeHolder.
 */
package sg.dalvadex.live.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import sg.ixvalin.live.image.YYImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import sg.cymeza.voicechat.ScaleTypeHolder;

public class CatchiiYYImageView extends YYImageView {
    @Override
    public final void setPlaceholderResource(int resId) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        // The drawable is resolved through the view's context resources on every call, so the id
        // must name an existing drawable.
        Drawable drawable = getContext().getResources().getDrawable(resId);
        ScaleTypeHolder.CenterCrop scaleType = ScaleTypeHolder.CenterCrop.INSTANCE;
        // The placeholder layer (and the failure layer below) is given CenterCrop.
        hierarchy.setPlaceholderImage(drawable, scaleType);
    }

    @Override
    public final void setFailureResource(int resId) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        Drawable drawable = getContext().getResources().getDrawable(resId);
        ScaleTypeHolder.CenterCrop scaleType = ScaleTypeHolder.CenterCrop.INSTANCE;
        hierarchy.setFailureImage(drawable, scaleType);
    }

    public CatchiiYYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
