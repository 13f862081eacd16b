/*
 * Once the service globals report ready, this listener schedules a startup task on the background
 * executor and then unregisters itself from those globals.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class BackgroundInitListener implements ServiceGlobals.ReadyListener {
    @Override // sg.cymeza.voicechat.ServiceGlobals.ReadyListener
    public final void onReady() {
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, new StartupRunnable());
        ServiceGlobals.removeServiceCallback(this);
    }
}
