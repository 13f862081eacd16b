/*
 * Forwards the response, error and timeout events, and the request for a new response instance, to
 * a wrapped RequestCallback; subclasses such as MockProtocolSourceCallback override single events
 * and inherit forwarding for the rest. A null wrapped callback is tolerated: events are dropped,
 * and createNewInstance logs an error and returns null.
 */
package sg.dalvadex.live.debugtool.protocoltool;

import android.util.Log;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.RequestCallback;

    public class RequestCallbackProxy<E extends IProtocol> extends RequestCallback<E> {
        public static final String NETWORK = "Net.";
        /**
         * Built from the shared NETWORK prefix, so the log tag reads "Net.ProtocolProxy".
         */
        private static final String tag = NETWORK + "ProtocolProxy";
        private RequestCallback<E> mCallback;

        public RequestCallbackProxy(RequestCallback<E> callback) {
            mCallback = callback;
        }

        @Override
        public E createNewInstance() {
            return newResInstance();
        }

        private E newResInstance() {
            if (mCallback != null) {
                return mCallback.getNewInstance();
            }
            Log.e(tag, "newResInstance error. mCallback is null.");
            return null;
        }

        @Override
        public void onError(int i) {
            if (mCallback != null)
                mCallback.onError(i);
        }

        @Override
        public void onResponse(E e) {
            if (mCallback != null)
                mCallback.onResponse(e);
        }

        @Override
        public void onTimeout() {
            if (mCallback != null)
                mCallback.onTimeout();
        }
    }
