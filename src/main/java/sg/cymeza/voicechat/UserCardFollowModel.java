/*
 * Holds a packet event listener and defines a callback for a relationship query about one uid. The
 * callback logs the outcome and, on success, passes the first payload byte and the uid to the
 * listener. It keeps only a weak reference, so a listener that has already been collected gets no
 * update.
 */
package sg.cymeza.voicechat;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class UserCardFollowModel {
    public PacketEventListener model;

    public static final class RelationCallback implements DataCallback {
        public final WeakReference<PacketEventListener> modelRef;
        public final int uid;

        public RelationCallback(PacketEventListener model, int uid) {
            this.modelRef = new WeakReference<>(model);
            this.uid = uid;
        }

        @Override // sg.cymeza.voicechat.DataCallback
        public void onPayload(int[] intResult, byte[] data, HashMap byteResult) {
            StringBuilder sb = new StringBuilder();
            sb.append("getRelationshipForDialog getRelationSuc uid: ");
            int i = this.uid;
            LogHelper.appendAndLog(sb, i, "UserCardFollowModelImpl");
            PacketEventListener model = this.modelRef.get();
            if (model == null) {
                return;
            }
            // data must hold at least one byte; an empty array throws
            // ArrayIndexOutOfBoundsException here.
            model.onAckReceived(data[0], i);
        }

        @Override // sg.cymeza.voicechat.DataCallback
        public void onStatus(int code) {
            LogFacade.debug("UserCardFollowModelImpl", "getRelationshipForDialog getRelationFail uid: " + this.uid + " resCode = " + code);
        }
    }
}
