package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Image view whose request is shaped by a fixed list of configurators. A load runs at once when no
 * configurator accepts the current options; otherwise the uri and caller context are stored and no
 * request is issued here.
 */
public class ConfigurableDraweeView extends DraweeImageView implements Marker16 {
    /**
     * Evaluated once at class load; below API 24 the drawable's visibility is synced by hand in
     * onVisibilityChanged.
     */
    public static final boolean SDK_BELOW_NOUGAT = Build.VERSION.SDK_INT < 24;

    public ArrayList hierarchyModifiers;
    public Object callerContext;
    public Uri callerUri;
    public ImageOptions.Builder hierarchy;
    public AtomicInteger pendingCount;

    public ConfigurableDraweeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    @Override
    public final void init(Context context, AttributeSet attributeSet) {
        // May run from the super constructor, before field initializers
        if (this.pendingCount == null) {
            this.pendingCount = new AtomicInteger(0);
        }
        // Reset on every init so counts from an earlier configuration never carry over.
        this.pendingCount.set(0);
        ImageOptions.Builder draweeHierarchyBuilder = new ImageOptions.Builder();

        BlurConfig.SessionConfigBuilder sessionConfigBuilder = BlurConfig.createSessionConfigBuilder();
        draweeHierarchyBuilder.mode = -1;
        draweeHierarchyBuilder.sessionConfigBuilder = sessionConfigBuilder;
        ProxyConfig4.ConfigBuilder mediaConfigBuilder = new ProxyConfig4.ConfigBuilder();

        draweeHierarchyBuilder.mediaConfigBuilder = mediaConfigBuilder;
        draweeHierarchyBuilder.mode = -1;
        this.hierarchy = draweeHierarchyBuilder;
        // List order matters: configurators read attributes and shape requests in the order they
        // are added here.
        this.hierarchyModifiers = new ArrayList();
        this.hierarchyModifiers.add(new DebugPage4());
        ArrayList arrayList3 = this.hierarchyModifiers;
        ViewModifier viewModifier = new ViewModifierImpl();
        viewModifier.view = this;
        arrayList3.add(viewModifier);
        this.hierarchyModifiers.add(new TextureConfig());
        ArrayList arrayList4 = this.hierarchyModifiers;
        if (arrayList4 != null && arrayList4.size() > 0) {
            // Without an attribute set no styled values are read, but super.init still runs.
            if (attributeSet != null) {
                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleables.configurableDraweeView);
                try {
                    Iterator it = this.hierarchyModifiers.iterator();
                    while (it.hasNext()) {
                        ImageRequestConfigurator imageRequestConfigurator = (ImageRequestConfigurator) it.next();
                        if (imageRequestConfigurator != null) {
                            imageRequestConfigurator.apply(this.hierarchy, obtainStyledAttributes);
                        }
                    }
                } finally {
                    // Recycled in finally so the TypedArray goes back to the pool even if a
                    // configurator throws.
                    obtainStyledAttributes.recycle();
                }
            }
            super.init(context, attributeSet);
        }
    }

    @Override
    public void loadUri(Uri uri, Object obj) {
        if (this.pendingCount == null) {
            this.pendingCount = new AtomicInteger(0);
        }
        // The count is rebuilt from zero on each call, not added to the previous load's count.
        this.pendingCount.set(0);
        ArrayList arrayList3 = this.hierarchyModifiers;
        if (arrayList3 != null && arrayList3.size() > 0) {
            Iterator it = this.hierarchyModifiers.iterator();
            while (it.hasNext()) {
                ImageRequestConfigurator imageRequestConfigurator = (ImageRequestConfigurator) it.next();
                if (imageRequestConfigurator != null && imageRequestConfigurator.accepts(this.hierarchy)) {
                    this.pendingCount.incrementAndGet();
                }
            }
        }
        // No configurator accepts the options, so the image is set now.
        if (this.pendingCount.get() == 0) {
            setImageInternal(uri, obj);
            return;
        }
        // A later call overwrites any uri and context stored by an earlier one.
        this.callerUri = uri;
        this.callerContext = obj;
    }

    /**
     * Builds an ImageOptions snapshot from the builder; a null sub-builder yields a null config
     * rather than a default one.
     */
    public final void setImageInternal(Uri uri, Object obj) {
        ProxyConfig4 proxyConfig4;
        BlurConfig blurConfig;
        ImageOptions.Builder draweeHierarchyBuilder = this.hierarchy;
        BlurConfig.SessionConfigBuilder sessionConfigBuilder = draweeHierarchyBuilder.sessionConfigBuilder;
        if (sessionConfigBuilder == null) {
            blurConfig = null;
        } else {
            blurConfig = new BlurConfig(sessionConfigBuilder);
        }
        ProxyConfig4.ConfigBuilder configBuilder = draweeHierarchyBuilder.mediaConfigBuilder;
        if (configBuilder == null) {
            proxyConfig4 = null;
        } else {
            proxyConfig4 = new ProxyConfig4(configBuilder);
        }
        int mode = draweeHierarchyBuilder.mode;
        ImageOptions imageOptions = new ImageOptions(blurConfig, proxyConfig4, mode);
        // A null uri clears the image: the controller is rebuilt with no uri, reusing the old one.
        if (uri == null) {
            FreshImageControllerBuilder freshImageControllerBuilder = (FreshImageControllerBuilder) this.controllerBuilder;
            freshImageControllerBuilder.setImageUri(null);
            freshImageControllerBuilder.mCallerContext = obj;
            freshImageControllerBuilder.mOldController = this.holder.controller;
            setController(freshImageControllerBuilder.build());
            return;
        }
        ImageHierarchy hierarchy2 = getHierarchy();
        // A mode of -1 means no drawable; any other value is used as a drawable resource id for
        // child 1.
        if (mode != -1) {
            hierarchy2.setChild(1, hierarchy2.resources.getDrawable(mode));
        }
        AbstractDraweeControllerBuilder abstractDraweeControllerBuilder = this.controllerBuilder;
        ImageRequestBuilder newBuilderWithSource = ImageRequestBuilder.newBuilderWithSource(uri);
        ArrayList arrayList3 = this.hierarchyModifiers;
        if (arrayList3 != null) {
            Iterator it = arrayList3.iterator();
            while (it.hasNext()) {
                ImageRequestConfigurator imageRequestConfigurator = (ImageRequestConfigurator) it.next();
                if (imageRequestConfigurator != null) {
                    imageRequestConfigurator.configure(newBuilderWithSource, imageOptions);
                }
            }
        }
        abstractDraweeControllerBuilder.mImageRequest = newBuilderWithSource.build();
        abstractDraweeControllerBuilder.mCallerContext = obj;
        // The old controller is handed to the builder so it can be reused instead of always
        // creating a new one.
        abstractDraweeControllerBuilder.mOldController = this.holder.controller;
        ImageController build = abstractDraweeControllerBuilder.build();
        setController(build);
    }

    @Override // android.view.View
    public final void onVisibilityChanged(View view, int i) {
        Drawable drawable;
        super.onVisibilityChanged(view, i);
        if (SDK_BELOW_NOUGAT && (drawable = getDrawable()) != null) {
            // Visibility 0 is View.VISIBLE; false asks the drawable not to restart its animation.
            drawable.setVisible(i == 0, false);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        // Routes through loadUri with a null caller context, so the same gating applies.
        loadUri(uri, null);
    }
}
