/*
 * Bridges a GLSurfaceView's holder and renderer callbacks to native methods. surfaceCreated
 * captures the holder's Surface, onSurfaceCreated hands it to native code once it has been
 * captured, and resize and draw callbacks are forwarded directly. Every native call here passes
 * zero as the pointer argument, and holder resize and destroy events are ignored.
 */
package sg.vs.libvideo_v2.displayrender;

import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceViewRenderWrap extends ViewRenderWrap implements GLSurfaceView.Renderer, SurfaceHolder.Callback{
	public GLSurfaceViewRenderWrap() {
	}

	private native long native_Init(int viewType);
	private native void native_RemoveShowView(long uc_ptr);

	public native void native_setRenderData(int nWidth, int nHeight, byte[] yData, byte[] uData, byte[] vData);
	private native void native_SurfaceCreate(Surface surface,long nativePtr);
	private native void native_SurfaceChange(int view_width, int view_height,long nativePtr);
	private native void native_DrawFrame(long nativePtr);

	/**
	 * Set by surfaceCreated and read by onSurfaceCreated. It stays null until the holder callback
	 * has run.
	 */
	public Surface surface;

	@Override
	public final void onDrawFrame(GL10 gl) {
		native_DrawFrame(0);
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		native_SurfaceChange(width, height,0);
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// If the renderer callback runs before surfaceCreated has stored a surface, native surface
		// creation is skipped for that context.
		if( null != surface)
			native_SurfaceCreate(surface,0);
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
									 int height) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		surface = holder.getSurface();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
	}
}
