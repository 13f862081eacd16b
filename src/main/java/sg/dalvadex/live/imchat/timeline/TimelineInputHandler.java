/*
 * Implements the text input area's host callback for the timeline and keeps a reference to its
 * activity.
 */
package sg.dalvadex.live.imchat.timeline;

public final class TimelineInputHandler implements TextInputArea.HostCallback {

    public final TimelineActivity activity;

    public TimelineInputHandler(TimelineActivity activity) {
        this.activity = activity;
    }

}
