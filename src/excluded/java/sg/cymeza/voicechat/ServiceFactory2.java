/*
 * Supplies a stat reporting helper built from a LiveServiceImpl's config, event sink and stat
 * manager. Each get() makes a new StatReporterHelper, registers it as a Binder under the given
 * interface descriptor and copies in the owner's fields. It then adds a wrapping listener to that
 * manager's state listener list, so every call adds one more listener.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ServiceFactory2 implements Provider3 {
    public final LiveServiceImpl owner;

    public ServiceFactory2(LiveServiceImpl liveServiceImpl) {
        this.owner = liveServiceImpl;
    }

    @Override
    public final Object get() {
        LiveServiceImpl liveServiceImpl = this.owner;
        Context context = liveServiceImpl.context;
        com.yy.sdk.config.SdkConfig config = liveServiceImpl.config;
        StatEventSink eventSink = liveServiceImpl.eventSink;
        sg.cymeza.voicechat.sdk.stat.StatStateManager statManager = liveServiceImpl.statManager;
        StatReporterHelper statReporterHelper = new StatReporterHelper();
        // attachInterface is the Binder call that makes queryLocalInterface with this descriptor
        // return the helper itself within this process.
        statReporterHelper.attachInterface(statReporterHelper, "com.yy.sdk.stat.IStatManager");
        statReporterHelper.config = config;
        statReporterHelper.eventSink = eventSink;
        statReporterHelper.statManager = statManager;
        ListenerWrapper listenerWrapper = new ListenerWrapper(statReporterHelper);
        DebugLog.debug("stat-manager", "reg state listener:" + listenerWrapper);
        // Adding under the list's own lock keeps the add consistent with any other code that locks
        // the same list.
        synchronized (statManager.stateListeners) {
            statManager.stateListeners.add(listenerWrapper);
            return statReporterHelper;
        }
    }
}
