/*
 * Runnable that notifies the given live service of an onConstruct event; each run sends it again.
 */
package sg.cymeza.voicechat;

public final class ServiceRegistration implements Runnable {
    public final LiveServiceImpl service;

    public ServiceRegistration(LiveServiceImpl liveServiceImpl) {
        this.service = liveServiceImpl;
    }

    @Override
    public final void run() {
        this.service.notifyEvent("onConstruct");
    }
}
