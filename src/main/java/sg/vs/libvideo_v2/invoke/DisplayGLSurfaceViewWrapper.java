/*
 * Connects a GLSurfaceView to a native display object identified by nativePtr. setView or
 * setViewForDemo registers this object as both holder callback and renderer, selects OpenGL ES
 * 2.0, renders on demand and records the screen size. Holder callbacks add or remove the view
 * natively, renderer callbacks draw and report view and screen sizes, and requestRender schedules
 * a draw. setPtr must run before these callbacks for native calls to get a real pointer.
 * contextCreate, contextDestroy and onSurfaceChanged skip native calls when the pointer is zero,
 * while onDrawFrame and the holder callbacks forward it whatever its value.
 */
package sg.vs.libvideo_v2.invoke;

import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import androidx.annotation.Keep;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import sg.vs.libvideo_v2.VSLog;

@Keep
public class DisplayGLSurfaceViewWrapper implements GLSurfaceView.Renderer, SurfaceHolder.Callback
{
    /**
     * Opaque native display handle set by setPtr and cleared to zero by destroyNativePtr and
     * release.
     */
    public long nativePtr;
    public GLSurfaceView mShowView;
    
    public final static int OP_GLSURFACEVIEW_FIRST_RENDER_SUCCEED = 19029;

    public static final int sEGLContextClientVersion = 2;
    public final String TAG = "display";
    /**
     * Taken from the system display metrics in setView or setViewForDemo and zero before then.
     * They are sent with every surface size change.
     */
    private int screenWidth;
    private int screenHeight;
    private DisplayStatusListener mDisplayStatusListener;
    private Object mContext;

    public DisplayGLSurfaceViewWrapper(Object mContext) {
        this.mContext = mContext;
    }
    
    public interface DisplayStatusListener {
    }

    public void contextCreate() {
        int hashcode = getHashCode();
        VSLog.logIfEnabled(0, "TestDisplay contextCreate , nativePtr: " + nativePtr + ", hashCode:" + hashcode + ", showView:" + mShowView);
        if(nativePtr !=0 )
         native_SurfaceCreate(nativePtr);
    }

    public void contextDestroy() {
        int hashcode = getHashCode();
        // The hash code passed to the native destroy call is this object's identity hash, since
        // the class does not override hashCode.
        VSLog.logIfEnabled(0, "TestDisplay contextDestroy , nativePtr: " + nativePtr + ", hashCode:" + hashcode + ", showView:" + mShowView);
        if(nativePtr !=0)
        native_SurfaceDestroyed(nativePtr, hashcode);
    }

    public void setPtr(long nativePtr) {
        this.nativePtr = nativePtr;
    }

    @Keep
    private native void native_DrawFrame(long nativePtr);
    @Keep
    private native void native_SurfaceCreate(long nativePtr);
    @Keep
    private native void native_SurfaceChange(int view_width, int view_height, int screenWidth, int screenHeight, long nativePtr);
    @Keep
    private native void native_AddView(long nativePtr);
    @Keep
    private native void native_RemoveView(long nativePtr);
    @Keep
    private native void native_SurfaceDestroyed(long nativePtr, int hashCode);

    /**
     * Clears only the Java-side handle and makes no native call, so the native object's lifetime
     * is managed elsewhere.
     */
    @Keep
    public void destroyNativePtr()
    {
        nativePtr = 0;
    }

    @Keep
    public int getHashCode() {
        return hashCode();
    }

    public void notifyFirstRender() {
    }

    /**
     * In RENDERMODE_WHEN_DIRTY, GLSurfaceView draws only when asked this way or when the surface
     * is created or resized. A null view, as after release, makes this a no-op.
     */
    @Keep
    public void requestRender()
    {
        if(mShowView != null)
            mShowView.requestRender();
    }
    @Override
    public void onDrawFrame(GL10 gl)
    {
        native_DrawFrame(nativePtr);

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        VSLog.logIfEnabled(0, "TestDisplay onSurfaceChanged (" + width + "," + height + ")");

        // A 720x1280 view on a 1080x2340 screen yields native_SurfaceChange(720, 1280, 1080, 2340,
        // nativePtr).
        if(nativePtr !=0 )
         native_SurfaceChange(width, height, screenWidth, screenHeight, nativePtr);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // The guard only controls the log line, and no native setup happens here. Native surface
        // creation goes through contextCreate instead.
        if(nativePtr!=0)
        VSLog.logIfEnabled(0, "TestDisplay onSurfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        VSLog.logIfEnabled(0, "TestDisplay surfaceChanged format=" + format + " width=" + width + " height=" + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Holder callbacks run on the UI thread, while the renderer callbacks run on
        // GLSurfaceView's render thread.
        VSLog.logIfEnabled(0, "TestDisplay surfaceCreate");

        native_AddView(nativePtr);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        VSLog.logIfEnabled(0, "TestDisplay surfaceDestroyed");

        native_RemoveView(nativePtr);
    }


    public void setView(GLSurfaceView showView, boolean openTranslucent)
    {
        // GLSurfaceView requires the client version and config chooser to be set before
        // setRenderer, so this order must be kept.
        showView.setEGLContextClientVersion(sEGLContextClientVersion);
        showView.getHolder().addCallback(this);

        if (openTranslucent) {
            // Uses 8 bits for each of red, green, blue and alpha, a 16-bit depth buffer and no
            // stencil. The alpha channel lets the transparent holder format show through.
            showView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            showView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }

        showView.setRenderer(this);
        // setRenderMode is only valid after setRenderer has been called.
        showView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        mShowView = showView;

        // System resources give full display metrics independent of any activity. The values are
        // sampled once and not refreshed on rotation.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public void setDisplayListener(DisplayStatusListener listener) {
    }

    /**
     * Always translucent, unlike setView, and setZOrderOnTop places the surface above the window.
     * Every configuration call still precedes setRenderer.
     */
    public void setViewForDemo(GLSurfaceView showView)
    {
        showView.getHolder().addCallback(this);
        showView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        showView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        showView.setZOrderOnTop(true);

        showView.setEGLContextClientVersion(sEGLContextClientVersion);
        showView.setRenderer(this);
        showView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mShowView = showView;

        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Drops the view reference and pointer without native calls or removing this object as the
     * view's callback and renderer.
     */
    public void release() {
        mShowView = null;
        nativePtr = 0;
    }

}
