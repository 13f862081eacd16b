/*
 * Drops one reference to a shared service connection under its lock, unbinds only when no
 * references remain, and then releases the manager.
 */
package sg.cymeza.voicechat;

public final class ServiceUnbinder extends SafeRunnable2 {
    public final ServiceConnection2 manager;

    public ServiceUnbinder(ServiceConnection2 manager) {
        this.manager = manager;
    }

    @Override
    public final void execute() {
        synchronized (this.manager.lock) {
            ServiceConnection2 serviceConnection2 = this.manager;
            int i = serviceConnection2.refCount.get();
            // With refCount 2 it drops to 1 and the connection stays open; with 1 it drops to 0,
            // or if it is already 0 or less, unbinding and release run.
            if (i <= 0 || serviceConnection2.refCount.decrementAndGet() <= 0) {
                if (this.manager.service != null) {
                    this.manager.logger.info("Unbind from service.");
                    this.manager.context.unbindService(this.manager.serviceConnection);
                    this.manager.bound = false;
                    this.manager.service = null;
                    this.manager.serviceConnection = null;
                }
                this.manager.release();
            } else {
                this.manager.logger.info("Leaving the connection open for other ongoing calls.");
            }
        }
    }
}
