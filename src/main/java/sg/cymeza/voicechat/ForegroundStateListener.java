/*
 * Tracks whether the app is in the background by setting RoomEnterReport2.enabledFlagA. When
 * activities start it clears the flag and reports the background stay. When all activities stop it
 * sets the flag and marks the background start. Neither report runs when sessionStore is null.
 */
package sg.cymeza.voicechat;

public final class ForegroundStateListener extends ActivityTracker4 {
    @Override
    public final void onFirstStarted() {
        RoomEnterReport2.enabledFlagA = false;
        RoomEnterReport2 roomEnterReport2 = RoomEnterReport2.sessionStore;
        if (roomEnterReport2 != null) {
            roomEnterReport2.reportBackgroundStay();
        }
    }

    @Override
    public final void onAllStopped() {
        RoomEnterReport2.enabledFlagA = true;
        RoomEnterReport2 roomEnterReport2 = RoomEnterReport2.sessionStore;
        if (roomEnterReport2 != null) {
            roomEnterReport2.markBackgroundStart();
        }
    }
}
