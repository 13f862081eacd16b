/*
 * Lets callers launch work for an activity with an executor and a layout callback, and set a
 * window-layout listener.
 */
package sg.cymeza.voicechat;

import android.app.Activity;

public interface ActivityLauncher2 {

    void launch(Activity activity, DirectExecutor4 executor, InfoConsumer layoutStateChangeCallback);

    void setListener(ValueConsumer3<WindowLayoutInfoData> p93);
}
