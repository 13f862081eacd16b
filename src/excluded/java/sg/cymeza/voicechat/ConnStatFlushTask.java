package sg.cymeza.voicechat;

public final class ConnStatFlushTask implements Runnable {
    public final ConnStatManager manager;

    @Override
    public final void run() {
        // Flushes under the manager's lock so it cannot interleave with other holders of that
        // lock.
        synchronized (this.manager.lock) {
            ConnStatManager.flush(this.manager);
        }
    }

    public ConnStatFlushTask(ConnStatManager manager) {
        this.manager = manager;
    }
}
