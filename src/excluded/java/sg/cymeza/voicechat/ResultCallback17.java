package sg.cymeza.voicechat;

/**
 * Result notifier that asks the handler's location API for updates when a result arrives.
 */
public final class ResultCallback17 implements ListenerRegistration.ResultNotifier {
    public final LocationEventHandler owner;

    public ResultCallback17(LocationEventHandler locationEventHandler) {
        this.owner = locationEventHandler;
    }

    @Override
    public final void onResult(Object obj) {
        // The result is cast but never read; a result of another type throws ClassCastException
        // before updates are requested.
        ConfigInfo configInfo = (ConfigInfo) obj;
        this.owner.locationApi.requestUpdates();
    }
}
