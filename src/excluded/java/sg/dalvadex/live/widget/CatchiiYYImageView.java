package sg.dalvadex.live.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import sg.ixvalin.live.image.YYImageView;
import sg.cymeza.voicechat.ImageHierarchy;
import sg.cymeza.voicechat.ScaleTypeHolder;

/**
 * Placeholder and failure images are always drawn center-cropped.
 */
public class CatchiiYYImageView extends YYImageView {
    @Override
    public final void setPlaceholderResource(int resId) {
        ImageHierarchy hierarchy = getHierarchy();
        Drawable drawable = getContext().getResources().getDrawable(resId);
        ScaleTypeHolder.CenterCrop scaleType = ScaleTypeHolder.CenterCrop.INSTANCE;
        // The placeholder goes into layer 1 and the failure image into layer 5. Each layer is then
        // given CenterCrop.
        hierarchy.setLayerDrawable(1, drawable);
        hierarchy.getScaleTypeLayer(1).setScaleType(scaleType);
    }

    @Override
    public final void setFailureResource(int resId) {
        ImageHierarchy hierarchy = getHierarchy();
        Drawable drawable = getContext().getResources().getDrawable(resId);
        ScaleTypeHolder.CenterCrop scaleType = ScaleTypeHolder.CenterCrop.INSTANCE;
        hierarchy.setLayerDrawable(5, drawable);
        hierarchy.getScaleTypeLayer(5).setScaleType(scaleType);
    }

    public CatchiiYYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
