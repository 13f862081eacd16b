/*
 * Drawee image view that loads URL strings once laid out and can shrink its own layout so each
 * loaded image fits a square of a configured maximum size. Styled attributes give the placeholder
 * and failure drawables, the maximum size and the resize switch, which defaults to on whenever a
 * maximum size is set. loadUrl passes a YYImageViewLoader to the inherited loadWhenLaidOut, and
 * that loader wires mControllerListener into the new controller. The listener's final-image
 * callback then sets the layout size. mAttached, kept by the window callbacks, lets setController
 * attach a new controller at once.
 */
package sg.ixvalin.live.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

import sg.cymeza.voicechat.AttributeStyleable;
import sg.cymeza.voicechat.BaseImageListener;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ScaleTypeHolder;

public class YYImageView extends YYImageView2 {

    public static final int sNone;
    public final int mMaxSize;
    public final BaseImageListener mControllerListener = new BaseImageListener() {
        @Override
        public final void onIntermediateImageSet(String id, Object imageInfo) {
            ImageInfo item = (ImageInfo) imageInfo;
        }

        @Override
        public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            ImageInfo item = (ImageInfo) imageInfo;
            if (item != null) {
                // Scales the longer side to mMaxSize and the other side in proportion, using
                // integer division. Example: with mMaxSize 100, a 400x200 image gives 100x50, a
                // 200x400 image gives 50x100, and a square image gives 100x100.
                if (mResizeToFit) {
                    int width = item.getWidth();
                    int height = item.getHeight();
                    int newWidth = mMaxSize;
                    int newHeight;
                    if (width > height) {
                        newHeight = (height * newWidth) / width;
                    } else {
                        newHeight = newWidth;
                        newWidth = (width * mMaxSize) / height;
                    }
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.width = newWidth;
                    layoutParams.height = newHeight;
                    setLayoutParams(layoutParams);
                }
                // Re-applying the current params requests a new layout after every final image,
                // whether or not it was resized.
                setLayoutParams(getLayoutParams());
                int i = sNone;
            }
        }

        @Override
        public final void onFailure(String id, Throwable throwable) {
            LogFacade.error("YYImageView", "YYImageView,onFailure()" + throwable);
            int i = sNone;
        }
    };
    public Uri mUri;
    public boolean mAttached = false;
    public final boolean mResizeToFit;

    static {
        sNone = 0;
    }

    public YYImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeStyleable.YY_IMAGE_VIEW);
        setPlaceholderResource(typedArray.getResourceId(1, R.drawable.re));
        setFailureResource(typedArray.getResourceId(2, R.drawable.re));
        getResources().getDisplayMetrics();
        // Maximum size in pixels from attribute 3; it is -1 when the attribute is absent, which
        // also turns the resize default off.
        this.mMaxSize = (int) typedArray.getDimension(3, -1.0f);
        TypedArray resizeArray = context.obtainStyledAttributes(attrs, AttributeStyleable.YY_IMAGE_VIEW);
        this.mResizeToFit = resizeArray.getBoolean(0, this.mMaxSize != -1);
        typedArray.recycle();
        resizeArray.recycle();
    }

    public void setPlaceholderResource(int resourceId) {
        Drawable drawable = getContext().getResources().getDrawable(resourceId);
        ScaleTypeHolder.FitXy scaleType = ScaleTypeHolder.FitXy.INSTANCE;
        getHierarchy().setPlaceholderImage(drawable, scaleType);
    }

    public void setFailureResource(int resourceId) {
        Drawable drawable = getContext().getResources().getDrawable(resourceId);
        ScaleTypeHolder.FitXy scaleType = ScaleTypeHolder.FitXy.INSTANCE;
        getHierarchy().setFailureImage(drawable, scaleType);
    }

    public final void loadUrl(String str) {
        // An empty or null string goes straight to loadImage with empty text, without waiting for
        // layout.
        if (TextUtils.isEmpty(str)) {
            loadImage("");
        } else {
            Uri parse = Uri.parse(str);
            loadWhenLaidOut(parse != null ? parse.toString() : "", new YYImageViewLoader(this, parse));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mAttached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mAttached = false;
    }

    @Override
    public final void setImageResource(int res) {
        setImageURI(Uri.parse("res:///" + res));
    }

    @Override
    public final void setController(DraweeController controller) {
        DraweeController emptyController = getController();
        super.setController(controller);
        // When the view is already in a window, a newly set controller that is different and
        // non-null is attached straight away; otherwise only the parent's setController runs.
        if (this.mAttached && controller != emptyController && controller != null) {
            controller.onAttach();
        }
    }
}
