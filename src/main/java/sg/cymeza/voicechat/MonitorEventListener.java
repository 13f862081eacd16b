/*
 * Contract for receivers that take a context in init and monitor events tagged with a chat module.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import sg.cymeza.voicechat.apm.base.MonitorEvent;

public interface MonitorEventListener {
    void init(Context context);

    void onMonitorEvent(ChatModule chatModule, MonitorEvent monitorEvent);
}
