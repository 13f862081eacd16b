/*
 * Static helper that returns an input event's sequence number.
 */
package sg.cymeza.voicechat;

import android.view.InputEvent;

public final class InputEventUtil {
    public static int getSequence(InputEvent inputEvent) {
        return inputEvent.getSequenceNumber();
    }
}
