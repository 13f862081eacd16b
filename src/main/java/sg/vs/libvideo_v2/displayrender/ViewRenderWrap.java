/*
 * Base type of the render wrappers, with an enum naming the kinds of view a renderer can target.
 */
package sg.vs.libvideo_v2.displayrender;

public class ViewRenderWrap
{
	public ViewRenderWrap() {
	}
	public enum ViewType{
		kViewType_NONE,
		kViewType_GlSurfaceView,
		kViewType_SurfaceView,
		kViewType_TextureView,
		kViewType_GLKView,
		kViewType_MTKView,
		kViewType_CAEAGLLayer,
		kViewType_CAMetalLayer,
	}
}
