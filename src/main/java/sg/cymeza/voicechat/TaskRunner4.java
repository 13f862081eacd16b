/*
 * Runnable that performs one of three deferred jobs chosen by type. Type 2 hands an
 * ImageReaderProxy to its image-available listener. Type 3 forwards a string message to the
 * ChatRoomListener found through a blast gift holder's owner component. Any other type starts a
 * live viewer or owner activity. arg1 is always the subject and arg2 the argument, cast per
 * branch, so a type that does not match its objects fails with ClassCastException.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.os.Bundle;

public final class TaskRunner4 implements Runnable {

    /* ---------- Fields ---------- */

    public final int type;
    public final Object arg1;
    public final Object arg2;

    /* ---------- Constructor ---------- */

    public TaskRunner4(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /* ---------- Runnable ---------- */

    @Override
    public void run() {
        int action = type;
        Object target = arg2;
        Object subject = arg1;

        switch (action) {
            case 2: {
                androidx.camera.core.impl.ImageReaderProxy wrapper =
                        (androidx.camera.core.impl.ImageReaderProxy) subject;
                androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener listener =
                        (androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener) target;

                // Throws NullPointerException when the proxy is null, before the listener is
                // called.
                wrapper.getClass();
                listener.onImageAvailable(wrapper);
                break;
            }

            case 3: {
                BlastGiftDisplayHolder holder =
                        (BlastGiftDisplayHolder) subject;
                String message = (String) target;
                ChatRoomListener component =
                        holder.owner.getComponent().find(ChatRoomListener.class);

                // With no listener found, the message is dropped silently.
                if (component != null) {
                    component.onMessage(message);
                }
                break;
            }

            // Every type other than 2 and 3 is treated as an activity launch.
            default: {
                Activity activity =
                        (Activity) subject;
                Bundle extras =
                        (Bundle) target;

                LiveRoomEnterUtils.startLiveViewerOrOwnerActivity2(
                        activity,
                        extras,
                        65,
                        0,
                        24
                );
                break;
            }
        }
    }
}
