/*
 * onFirstStarted turns hardware trim availability on, when trim is both supported and enabled, and
 * unmutes the busy monitor, clearing its background flag and notifying. onAllStopped turns the
 * availability off and mutes the monitor, setting background.
 */
package sg.cymeza.voicechat;

public final class HardwareTrimCallback extends ActivityTracker4 {

    @Override
    public final void onFirstStarted() {
        // hardware trim
        if (TrimManager.hardwareTrimSupported && TrimManager.trimEnabled) {
            TrimManager.setHardwareAvailable(true);
            LogFacade.debug("TrimManager", "setHardwareAvailable = true");
        }
        BusyMonitorCenter monitor = BusyMonitorCenter.getInstance();
        if (monitor.muted) {
            monitor.muted = false;
            monitor.state.background = false;
            monitor.notifyStateChanged();
        }
    }

    @Override
    public final void onAllStopped() {
        // hardware trim
        if (TrimManager.hardwareTrimSupported && TrimManager.trimEnabled) {
            TrimManager.setHardwareAvailable(false);
            LogFacade.debug("TrimManager", "setHardwareAvailable = false");
        }
        BusyMonitorCenter monitor = BusyMonitorCenter.getInstance();
        // The mute path sets both flags but does not call notifyStateChanged, unlike the unmute
        // path.
        if (!monitor.muted) {
            monitor.muted = true;
            monitor.state.background = true;
        }
    }
}
