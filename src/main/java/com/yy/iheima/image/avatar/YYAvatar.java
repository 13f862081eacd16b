/*
 * Fresco-based image view that always rounds its image as a circle. The constructor reads the
 * placeholder, background and circle flag from XML and sets circular rounding. Images can come
 * from a resource id, a bitmap or a URL; a URL is handed to an AvatarImageLoader through
 * loadWhenLaidOut. The attached flag follows the window attach and detach callbacks, and
 * setController reads it to attach a newly set controller itself.
 */
package com.yy.iheima.image.avatar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;

import sg.ixvalin.live.image.YYImageView2;
import sg.cymeza.voicechat.AttributeStyleable;
import sg.cymeza.voicechat.AvatarImageLoader;
import sg.cymeza.voicechat.ColorStateListResolver;
import sg.cymeza.voicechat.PlaceholderConfig;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ScaleTypeHolder;
import sg.cymeza.voicechat.core.fresco.FrescoLifecycleTracker;

public class YYAvatar extends YYImageView2 {
    public static PlaceholderConfig placeholderConfig;
    public static Drawable defaultPlaceholder;
    public boolean attached;
    public PipelineDraweeControllerBuilder controllerBuilder;
    public Uri uri;
    public String url;

    public YYAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YYAvatar(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // Indexes 0, 1 and 3 of AttributeStyleable.avatarAttrs are read. Missing values fall back
        // to R.drawable.cw for the background, R.drawable.vb for the placeholder and false for the
        // flag. The array is recycled as soon as it has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeStyleable.avatarAttrs, defStyleAttr, 0);
        final int placeholder = typedArray.getResourceId(1, R.drawable.vb);
        final int background = typedArray.getResourceId(0, R.drawable.cw);
        final boolean circle = typedArray.getBoolean(3, false);
        typedArray.recycle();

        // Circular rounding is set whatever the flag says; the flag only picks the background.
        // Existing rounding params are reused, so any border already on them is kept.
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        if (roundingParams != null) {
            roundingParams.setRoundAsCircle(true);
            getHierarchy().setRoundingParams(roundingParams);
        } else {
            RoundingParams roundingParams2 = new RoundingParams();
            roundingParams2.setRoundAsCircle(true);
            getHierarchy().setRoundingParams(roundingParams2);
        }

        setPlaceholderResource(placeholder);
        // When the flag is false, resource 0 clears the background.
        if (circle) {
            setBackgroundResource(background);
        } else {
            setBackgroundResource(0);
        }

    }

    public final void setRoundingBorder(final float width, final int color) {
        // Reuses the current params, so the circle setting stays and only the border colour and
        // width change.
        RoundingParams roundingParams = getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setBorder(color, width);
        getHierarchy().setRoundingParams(roundingParams);
    }

    public final void setPlaceholderResource(int placeholder) {
        ScaleTypeHolder.FitCenter scaleType = ScaleTypeHolder.FitCenter.instance;
        // The default placeholder is resolved once into a static, and each instance gets its own
        // copy of it; other ids are loaded again on each call. Child slot 1 holds the placeholder, slot 5 the
        // failure image.
        if (placeholder == R.drawable.vb) {
            if (defaultPlaceholder == null) {
                defaultPlaceholder = ColorStateListResolver.resolveDrawable(getContext(), R.drawable.vb);
            }
            // If the shared drawable has no ConstantState to clone, the resource is resolved
            // again.
            Drawable.ConstantState placeholderState = defaultPlaceholder.getConstantState();
            Drawable placeholderDrawable = placeholderState != null
                    ? placeholderState.newDrawable(getContext().getResources())
                    : ColorStateListResolver.resolveDrawable(getContext(), R.drawable.vb);

            getHierarchy().setPlaceholderImage(placeholderDrawable, scaleType);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(placeholder);

            getHierarchy().setPlaceholderImage(drawable, scaleType);
        }
    }

    public final void setFailureResource(int failure) {
        Drawable drawable = getContext().getResources().getDrawable(failure);
        ScaleTypeHolder.FitCenter scaleType = ScaleTypeHolder.FitCenter.instance;

        getHierarchy().setFailureImage(drawable, scaleType);
    }

    public final void setResourceUri(int resId) {
        if (resId == R.drawable.vb) {
            resId = R.drawable.vb;
        } else if (placeholderConfig != null && resId == R.drawable.vb) {
            resId = R.drawable.vb;
        }

        PipelineDraweeControllerBuilder freshImageControllerBuilder = (PipelineDraweeControllerBuilder) getControllerBuilder();

        // The id goes into the URI as a decimal integer, so the res scheme names the resource by
        // its id.
        freshImageControllerBuilder.setUri(Uri.parse("res:///" + resId));
        // The current controller goes in as oldController, so the builder can reuse it.
        freshImageControllerBuilder.setOldController(getController());

        // This calls the override below, so if the view is already attached the new controller is
        // attached straight away.
        setController(freshImageControllerBuilder.build());
    }

    public final void loadUrl(String url) {
        // The field is stored before the check, so it holds the last request even when that
        // request is empty. An empty or null URL goes straight to loadImage("") instead of being
        // deferred.
        this.url = url;

        // Check URL
        if (TextUtils.isEmpty(url)) {
            loadImage("");
            return;
        }

        loadWhenLaidOut(url, new AvatarImageLoader(this, url));
    }

    public final void onAttachedToWindow() {
        // The current uri field goes to FrescoLifecycleTracker before the superclass attach runs.
        FrescoLifecycleTracker.track(getContext(), uri);

        super.onAttachedToWindow();
        // The flag is set after the superclass attach and cleared after the superclass detach.
        // setController reads it to decide whether to call onAttach.
        attached = true;
    }

    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    public final void setImageBitmap(Bitmap bitmap) {
        // A null bitmap clears the image, the same way an empty URL does.
        if (bitmap == null) {
            loadImage("");
        } else {
            BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
            // Progress 1.0 with immediate true shows the bitmap fully, with no fade.
            getHierarchy().setImage(drawable, 1.0f, true);
        }

    }

    public final void setImageResource(int resId) {
        if (resId == R.drawable.vb) {
            resId = R.drawable.vb;
        } else if (placeholderConfig != null && resId == R.drawable.vb) {
            resId = R.drawable.vb;
        }

        String uriString = "res:///" + resId;

        // Unlike setResourceUri, this goes through setImageURI, which builds its own controller.
        Uri uri = Uri.parse(uriString);

        setImageURI(uri);
    }

    @Override
    public final void setController(DraweeController imageController) {
        // The old controller is read before super.setController replaces it, so the identity check
        // below compares against it.
        DraweeController emptyController = getController();
        super.setController(imageController);
        // Attaches only while attached, and never for null or the controller already set.
        if (attached) {
            if (imageController != emptyController) {
                if (imageController != null) {
                    imageController.onAttach();
                }
            }
        }
    }
}
