/*
 * Declares a nested listener that receives call state changes as an int.
 */
package sg.dalvadex.live.room;

public interface CallStateCallbacks {
    public interface CallStateListener {
        void onCallStateChanged(int state);
    }
}
