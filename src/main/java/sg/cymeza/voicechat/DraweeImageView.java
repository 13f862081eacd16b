/*
 * Image view that loads pictures through a controller builder taken from a static supplier, and
 * can take its first image from XML attributes. The two attribute-taking constructors call init,
 * which fetches a builder and then reads actualImageUri or actualImageResource. Every load outside
 * the layout editor goes through loadUri, including XML images, setImageURI and direct calls.
 * loadUri rebuilds the controller from the same builder. In edit mode no builder is fetched, and
 * resource images are set directly.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

public class DraweeImageView extends AttributedDraweeView {
    /**
     * Must be set before any view is inflated outside edit mode; init throws NullPointerException
     * while it is null.
     */
    public static Supplier<? extends AbstractDraweeControllerBuilder> builderSupplier;
    /**
     * Fetched once per view in init. It stays null in edit mode and for the context-only
     * constructor.
     */
    public AbstractDraweeControllerBuilder controllerBuilder;

    public DraweeImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public void init(Context context, AttributeSet attributeSet) {
        try {
            // Trace2.trace runs here, again after a normal finish, and again before any rethrow,
            // so each exit path passes through a second call.
            Trace2.trace();
            // Edit mode only makes the top-level drawable visible and skips the builder, which is
            // why loadUri is never reached in edit mode below.
            if (isInEditMode()) {
                getTopLevelDrawable().setVisible(true, false);
                getTopLevelDrawable().invalidateSelf();
            } else {
                Supplier<? extends AbstractDraweeControllerBuilder> supplier = builderSupplier;
                if (supplier == null) {
                    throw new NullPointerException("SimpleDraweeView was not initialized!");
                }
                this.controllerBuilder = supplier.get();
            }
            if (attributeSet != null) {
                // The typed array is recycled in finally, even when loading throws.
                TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DraweeImageView);
                try {
                    // A URI string (actualImageUri) takes precedence over a resource id
                    // (actualImageResource).
                    if (typedArray.hasValue(R.styleable.DraweeImageView_actualImageUri)) {
                        if (!isInEditMode()) {
                            loadUri(Uri.parse(typedArray.getString(R.styleable.DraweeImageView_actualImageUri)), null);
                        }
                    } else if (typedArray.hasValue(R.styleable.DraweeImageView_actualImageResource)) {
                        // A value of -1 means the attribute gave no usable resource, and then
                        // nothing is loaded.
                        int resourceId = typedArray.getResourceId(R.styleable.DraweeImageView_actualImageResource, -1);
                        if (resourceId != -1) {
                            if (isInEditMode()) {
                                setImageResource(resourceId);
                            } else {
                                Uri uri = ContentUriUtils.DISPLAY_PHOTO_URI;
                                Uri.Builder uriBuilder = new Uri.Builder();
                                // Outside edit mode the resource becomes a URI with scheme res and
                                // the numeric id as its path. It is then loaded through loadUri
                                // like any other image.
                                uriBuilder.scheme("res");
                                uriBuilder.path(String.valueOf(resourceId));
                                loadUri(uriBuilder.build(), null);
                            }
                        }
                    }
                } finally {
                    typedArray.recycle();
                }
            }
            Trace2.trace();
        } catch (Throwable th) {
            Trace2.trace();
            throw th;
        }
    }

    public void loadUri(Uri uri, Object callerContext) {
        // Reuses the one builder instance. The current controller is handed over as the old
        // controller. The builder must be Fresco's PipelineDraweeControllerBuilder.
        AbstractDraweeControllerBuilder abstractDraweeControllerBuilder = this.controllerBuilder;
        abstractDraweeControllerBuilder.setCallerContext(callerContext);
        PipelineDraweeControllerBuilder pipelineBuilder = (PipelineDraweeControllerBuilder) abstractDraweeControllerBuilder;
        pipelineBuilder.setUri(uri);
        pipelineBuilder.setOldController(getController());
        setController(pipelineBuilder.build());
    }

    @Override // android.widget.ImageView
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override // android.widget.ImageView
    public void setImageURI(Uri uri) {
        // Goes through loadUri with no caller context, so it needs controllerBuilder. On a view
        // made with the context-only constructor, it throws NullPointerException.
        loadUri(uri, null);
    }

    /**
     * This constructor does not run init, so it leaves controllerBuilder unset.
     */
    public DraweeImageView(Context context) {
        super(context);
    }

    public DraweeImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }
}
