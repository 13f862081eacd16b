/*
 * Callbacks for start, completion and failure; failure carries a code and an OutOfMemoryError.
 */
package sg.cymeza.voicechat;

public interface RoomActionListener {
    void onComplete(PageVisit pageVisit);

    void onFailure(int i, MemoryStatsReport memoryStatsReport, OutOfMemoryError outOfMemoryError);

    void onStart(MemoryStatsReport memoryStatsReport);
}
