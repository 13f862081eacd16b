/*
 * Runs one of two deferred jobs chosen by type: any non-zero type stores a parsed channel list and
 * posts the callback to the UI thread, while type 0 hands a camera SurfaceRequest to a view's
 * request callback. target, arg1 and arg2 are cast differently in each branch, so the caller must
 * supply objects that match the chosen type or the casts throw ClassCastException.
 */
package sg.cymeza.voicechat;

import android.util.Size;

import androidx.camera.core.SurfaceRequest;

import java.util.ArrayList;

public final class TaskRunnable14 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public TaskRunnable14(Object obj, int i, Object obj2, Object obj3) {
        this.type = i;
        this.target = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj3 = this.target;
        Object obj2 = this.arg1;
        Object obj = this.arg2;
        if (i != 0) {
            // Store the parsed channel list, then hand the result to the callback on the UI thread
            ChannelListTask task = (ChannelListTask) obj3;
            String str = (String) obj2;
            ChannelCallback channelCallback = (ChannelCallback) obj;
            ArrayList list = AtbChannelUtil.parseList(str);
            task.state.channels = list;
            UiThread.post(new ChannelDispatchRunnable(1, task, channelCallback));
            return;
        }
        // Type 0 path: target is the view, arg1 the SurfaceRequest and arg2 the listener.
        final androidx.camera.view.w view = (androidx.camera.view.w) obj3;
        final SurfaceRequest surfaceRequest = (SurfaceRequest) obj2;
        final androidx.camera.view.x.z listener = (androidx.camera.view.x.z) obj;
        final androidx.camera.view.w.z requestCallback = view.u;
        requestCallback.z();
        // When flag a is set it is cleared, the request goes through w() and d.y(null), and
        // nothing is stored on the callback.
        if (requestCallback.a) {
            requestCallback.a = false;
            surfaceRequest.w();
            surfaceRequest.d.y(null);
            return;
        }
        requestCallback.y = surfaceRequest;
        requestCallback.w = listener;
        Size size = surfaceRequest.y;
        requestCallback.z = size;
        requestCallback.u = false;
        // If y() returns false, the surface holder of v is fixed to the request size, for example
        // 1280x720, and a new surface is awaited.
        if (!requestCallback.y()) {
            Logger7.debug("SurfaceViewImpl", "Wait for new Surface creation.");
            view.v.getHolder().setFixedSize(size.getWidth(), size.getHeight());
        }
    }
}
