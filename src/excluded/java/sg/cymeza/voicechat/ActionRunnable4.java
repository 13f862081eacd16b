/*
 * Runs one of three deferred actions chosen by type, and target and payload are cast to whatever
 * that type needs. Type 0 connects a camera SurfaceRequest to a SurfaceTexture built on the
 * renderer's GL texture. Type 1 hides a mic-selection label and logs it. Any other type attaches a
 * model to a session manager.
 */
package sg.cymeza.voicechat;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.widget.TextView;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.util.GLUtils;

import sg.dalvadex.live.room.controllers.ModelFactory;
import sg.dalvadex.live.room.controllers.SessionModelManager;

public final class ActionRunnable4 implements Runnable {

    public final Object target;

    public final int type;

    public final Object payload;

    public ActionRunnable4(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        String label;
        int type = this.type;
        Object payload = this.payload;
        Object target = this.target;
        // Any type other than 0 or 1 falls to default, so an unexpected type still casts target to
        // SessionModelManager.
        switch (type) {
            case 0:
                SurfaceBinding surfaceBinding = (SurfaceBinding) target;
                SurfaceRequest surfaceRequest = (SurfaceRequest) payload;
                surfaceBinding.inputSurfaceCount++;
                GlRenderer renderer = surfaceBinding.renderer;
                GLUtils.w(renderer.initialized, true);
                GLUtils.x(renderer.glThread);
                int textureId = renderer.textureId;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                // The texture buffer takes the width and height carried by the request, so frames
                // arrive at that size.
                surfaceTexture.setDefaultBufferSize(surfaceRequest.y.getWidth(), surfaceRequest.y.getHeight());
                Surface surface = new Surface(surfaceTexture);
                CameraCallbackAdapter callbackAdapter = new CameraCallbackAdapter(1, surfaceBinding, surfaceRequest);
                GlThreadExecutor executor = surfaceBinding.glExecutor;
                // The adapter and the result callback below both run on this binding's GL
                // executor. The result callback gets the binding, request, texture and surface
                // together.
                surfaceRequest.x(executor, callbackAdapter);
                surfaceRequest.provideSurface(surface, executor, new SurfaceResultCallback(surfaceBinding, surfaceRequest, surfaceTexture, surface));
                // Frame-available events go to the binding itself and are delivered on its GL
                // handler.
                surfaceTexture.setOnFrameAvailableListener(surfaceBinding, surfaceBinding.glHandler);
                return;
            case 1:
                TextView textView = (TextView) target;
                GiftPanelMultiMicItemView giftPanelMultiMicItemView = (GiftPanelMultiMicItemView) payload;
                int itemType = GiftPanelMultiMicItemView.ITEM_TYPE;
                // 8 is View.GONE.
                textView.setVisibility(8);
                textView.setSelected(giftPanelMultiMicItemView.checked);
                MicSelectInfo micSelectInfo = giftPanelMultiMicItemView.micSelectInfo;
                // With no mic info, the logged label is null.
                if (micSelectInfo == null) {
                    label = null;
                } else {
                    label = micSelectInfo.name;
                }
                HangUpTipComponent2.logTagged("expand alpha 0 withEndAction ", label, "GiftPanelExpMicItemView");
                return;
            default:
                SessionModelManager sessionModelManager = (SessionModelManager) target;
                ModelFactory modelFactory = (ModelFactory) payload;
                Object lock = SessionModelManager.LOCK;
                // Attaches the factory's model with both extra arguments null.
                sessionModelManager.attachModel(modelFactory, null, null);
                return;
        }
    }
}
