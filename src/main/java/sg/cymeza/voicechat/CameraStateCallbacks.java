/*
 * Merges a list of camera device state callbacks into one. An empty list yields a callback that
 * ignores all events, and a single entry is returned unchanged. Longer lists become a composite
 * that forwards each of the four device events to its members in list order. EmptyStateCallback
 * members are dropped from the composite.
 */
package sg.cymeza.voicechat;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;

public final class CameraStateCallbacks {
    /**
     * Elements must be CameraDevice.StateCallback. A one-element list returns that object as is,
     * even when it is an EmptyStateCallback.
     */
    public static CameraDevice.StateCallback combine(final ArrayList callbacks) {
        if (callbacks.isEmpty()) {
            return new EmptyStateCallback();
        }

        if (callbacks.size() == 1) {
            return (CameraDevice.StateCallback) callbacks.get(0);
        }

        return new CompositeStateCallback(callbacks);
    }



    public static final class CompositeStateCallback extends CameraDevice.StateCallback {
        public final ArrayList callbacks;

        public CompositeStateCallback(ArrayList callbacks) {
            super();

            // Copies into its own list, so later changes to the caller's list do not reach the
            // composite.
            this.callbacks = new ArrayList<>();

            for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>) callbacks) {
                // Drops no-op members; for example [A, Empty, B] forwards to A then B. A list made
                // only of EmptyStateCallbacks forwards nothing.
                if (!(callback instanceof EmptyStateCallback)) {
                    this.callbacks.add(callback);
                }
            }
        }

        @Override
        public final void onClosed(CameraDevice camera) {
            // Members are called one after another, so an exception from one member stops the
            // members after it from receiving the event.
            for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>) callbacks) {
                callback.onClosed(camera);
            }
        }

        @Override
        public final void onDisconnected(CameraDevice camera) {
            for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>) callbacks) {
                callback.onDisconnected(camera);
            }
        }

        @Override
        public final void onError(CameraDevice camera, int error) {
            for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>) callbacks) {
                callback.onError(camera, error);
            }
        }

        @Override
        public final void onOpened(CameraDevice camera) {
            for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>) callbacks) {
                callback.onOpened(camera);
            }
        }
    }

    /**
     * Ignores every event; used when combine gets an empty list.
     */
    public static final class EmptyStateCallback extends CameraDevice.StateCallback {
        @Override
        public final void onClosed(CameraDevice camera) { }

        @Override
        public final void onDisconnected(CameraDevice camera) { }

        @Override
        public final void onError(CameraDevice camera, int error) { }

        @Override
        public final void onOpened(CameraDevice camera) { }
    }
}
