/*
 * Callback contract for a call engine; by default onRoomInit reports through onStatusChanged.
 */
package sg.cymeza.voicechat;

public interface CallEngineListener extends BaseCallbacks {
    boolean isReady();

    void onStatusChanged(String str);

    boolean postIfReady(Runnable runnable);

    void release();

    default void onRoomInit() {
        onStatusChanged("onRoomInit");
    }
}
