package sg.cymeza.voicechat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.facebook.drawee.generic.RoundingParams;

import java.util.List;

/**
 * Mutable holder for the parameters of a drawee hierarchy.
 */
public final class DraweeHierarchyParams {

    /**
     * Scale type for the placeholder image.
     */
    public static final ScaleTypeHolder.CenterInside placeholderScaleType = ScaleTypeHolder.CenterInside.INSTANCE;

    /**
     * Scale type for the failure image.
     */
    public static final ScaleTypeHolder.CenterCrop failureScaleType = ScaleTypeHolder.CenterCrop.INSTANCE;


    /**
     * Aspect ratio to use in the hierarchy.
     */
    public float aspectRatio;

    /**
     * The resources object used for the drawables.
     */
    public Resources resources;

    /**
     * Duration of the fade transition.
     */
    public int fadeDuration;

    /**
     * Image to be used as placeholder.
     */
    public Drawable placeholderImage;

    /**
     * Image scale type for placeholder image.
     */
    public ScaleTypeHolder.ScalingTypeValue placeholderScale;

    /**
     * Image to be used as failure image.
     */
    public Drawable failureImage;

    /**
     * Image scale type for failure image.
     */
    public ScaleTypeHolder.ScalingTypeValue failureScale;

    /**
     * Image to be used as retry image.
     */
    public Drawable retryImage;

    /**
     * Image scale type for retry image.
     */
    public ScaleTypeHolder.ScalingTypeValue retryScale;

    /**
     * Image to be used as progress bar.
     */
    public Drawable progressBarImage;

    /**
     * Image scale type for progress bar image.
     */
    public ScaleTypeHolder.ScalingTypeValue progressBarScale;

    /**
     * Background drawable to be used for a progress bar.
     */
    public Drawable progressBarBackground;

    /**
     * Image scale type for an actual image.
     */
    public ScaleTypeHolder.ScalingTypeValue actualImageScale;

    /**
     * Optional {@link RoundingParams} to round the corners or draw a border
     */
    public RoundingParams roundingParams;

    /**
     * State list drawable to be displayed when the view is pressed or activated.
     */
    public StateListDrawable pressedStateOverlay;

    /**
     * List of overlay drawables.
     */
    public List<Drawable> overlays;

}
