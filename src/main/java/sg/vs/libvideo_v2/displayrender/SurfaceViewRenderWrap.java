/*
 * Forwards a plain SurfaceView's holder callbacks to native methods without a GL renderer. A
 * created surface is handed to native code, and each size change passes the new width and height.
 * Destruction is ignored, and zero is passed as the pointer argument throughout.
 */
package sg.vs.libvideo_v2.displayrender;

import android.view.Surface;
import android.view.SurfaceHolder;

public class SurfaceViewRenderWrap extends ViewRenderWrap implements SurfaceHolder.Callback{
	public native long native_Init(int viewType);
	public native void native_RemoveShowView(long uc_ptr);
	public native void native_setRenderData(int nWidth, int nHeight, byte[] yData, byte[] uData, byte[] vData);
	public native void native_SurfaceCreate(Surface surface,long nativePtr);
	public native void native_SurfaceChange(int view_width, int view_height,long nativePtr);
	public native void native_DrawFrame(long nativePtr);


	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		native_SurfaceChange(width,height,0);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		Surface surface = holder.getSurface();
		native_SurfaceCreate(surface,0);
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
	}
}
