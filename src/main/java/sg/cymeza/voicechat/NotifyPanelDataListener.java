/*
 * FrameCallback that wraps each frame's buffer and timestamp in a new task for the controller and
 * posts it through ThreadUtils2 instead of handling it inside onFrame.
 */
package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

import sg.dalvadex.live.component.roompanel.component.LiveNotifyPanelController;

public final class NotifyPanelDataListener implements FrameCallback {
    public final LiveNotifyPanelController controller;

    public NotifyPanelDataListener(LiveNotifyPanelController controller) {
        this.controller = controller;
    }

    @Override // sg.cymeza.voicechat.FrameCallback
    public final void onFrame(long timestamp, ByteBuffer buffer, int i, int i1) {
        LiveNotifyPanelController controller = this.controller;
        // getClass throws NullPointerException here if the controller is null, before anything is
        // posted.
        controller.getClass();
        // The buffer object itself is passed on, and the two int arguments are dropped.
        ThreadUtils2.post(new NotifyPanelFrameTask(controller, buffer, timestamp));
    }
}
