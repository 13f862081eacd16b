/*
 * Wraps a SurfaceTexture for native code: each instance method works on the texture given to the
 * constructor, and a constructor argument that is not a SurfaceTexture makes them all return
 * early. A native listener pointer set through setOnFrameAvailableListener receives each new-frame
 * event with the texture's timestamp. updateTexImage latches a frame and pushes the transform
 * matrix to native code only when it has changed since the last push. Exceptions from the texture
 * are logged with their stack trace and swallowed, so callers never see a failure.
 */
package sg.vs.libvideo_v2.invoke;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Keep;

import java.util.Arrays;

import sg.cymeza.voicechat.CameraUtils;
import sg.cymeza.voicechat.Logger5;

@Keep
public class SurfaceTextureWrapper implements SurfaceTexture.OnFrameAvailableListener {

    private final static String TAG = "SurfaceTextureWrapper";

    @Keep
    public SurfaceTextureWrapper(Object surface) {
        // Any other argument, including null, leaves the texture and both matrix buffers null,
        // which is why every method checks mSurfaceTexture first.
        if (surface instanceof SurfaceTexture) {
            this.mSurfaceTexture = (SurfaceTexture) surface;
            // Both buffers hold a 4x4 column-major matrix. mMatrix keeps the last one sent to
            // native code, and mTempMatrix receives the fresh one on each update.
            this.mMatrix = new float[16];
            this.mTempMatrix = new float[16];
            Logger5.log(TAG, "SurfaceTextureWrapper success");
        }
    }

    @Keep
    public void attachToGLContext(int texName) {
        Logger5.log(TAG, "attachToGLContext");
        if (this.mSurfaceTexture == null) {
            return;
        }

        try {
            this.mSurfaceTexture.attachToGLContext(texName);
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            Logger5.log(TAG, "attachToGLContext:" + stackTrace);
        }
    }

    @Keep
    public void detachFromGLContext() {
        Logger5.log(TAG, "detachFromGLContext");
        if (this.mSurfaceTexture == null) {
            return;
        }

        try {
            this.mSurfaceTexture.detachFromGLContext();
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            Logger5.log(TAG, "detachFromGLContext:" + stackTrace);
        }
    }

    @Keep
    public void updateTexImage() {
        if (this.mSurfaceTexture == null) {
            return;
        }
        try {
            // Latching replaces the contents of the attached GL texture, so this needs the GL
            // context that attachToGLContext bound the texture to.
            this.mSurfaceTexture.updateTexImage();
            this.mSurfaceTexture.getTransformMatrix(mTempMatrix);
            // mMatrix starts as all zeros, so the first real matrix always differs and is
            // forwarded. After that, an unchanged crop or rotation costs no native call.
            if (!Arrays.equals(mTempMatrix, mMatrix)) {
                System.arraycopy(mTempMatrix, 0, mMatrix, 0, mMatrix.length);
                setTransformMatrix(this.mFrameListener, mMatrix);
            }
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            Logger5.log(TAG, "updateTexImage:" + stackTrace);
        }
    }

    @Keep
    public void setOnFrameAvailableListener(long ptr) {
        if (this.mSurfaceTexture == null) {
            return;
        }
        Logger5.log(TAG, "setOnFrameAvailableListener:" + ptr);
        try {
            // The pointer is stored before registration. Zero unregisters this object so no frame
            // events arrive, and any other value registers it.
            this.mFrameListener = ptr;
            this.mSurfaceTexture.setOnFrameAvailableListener((ptr == 0) ? null : this);
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            Logger5.log(TAG, "setOnFrameAvailableListener:" + stackTrace);
        }
    }

    @Keep
    public void setDefaultBufferSize(int width, int height) {
        if (this.mSurfaceTexture == null) {
            return;
        }
        try {
            this.mSurfaceTexture.setDefaultBufferSize(width, height);
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            Logger5.log(TAG, "setDefaultBufferSize:" + stackTrace);
        }
    }

    public static SurfaceTexture createOesSurfaceTexture() {
        return CameraUtils.createPreviewTexture();
    }

    public static Surface createSurface(SurfaceTexture surfaceTexture) {
        return new Surface(surfaceTexture);
    }

    @Override
    @Keep
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // A zero pointer means no native listener. The event is logged and dropped instead of
        // crossing into native code.
        if (this.mFrameListener == 0) {
            Logger5.log(TAG, "onFrameAvailable when mFrameListener == 0");
            return;
        }
        onFrameAvailable(this.mFrameListener, surfaceTexture.getTimestamp());
    }

    @Keep
    private native void onFrameAvailable(long ptr, long timeStamp);

    @Keep
    private native void setTransformMatrix(long ptr, float[] data);

    private SurfaceTexture mSurfaceTexture;
    private float [] mMatrix;
    private float [] mTempMatrix;
    /**
     * Opaque native listener handle that the native methods receive. Zero means none.
     */
    private long mFrameListener;
}
