package sg.cymeza.voicechat;

public final class StarterTask implements Runnable {
    public final ProxyManager starter;

    public StarterTask(ProxyManager starter) {
        super();
        this.starter = starter;
    }

    /**
     * Each run starts a new ProxyResolveThread, so running this twice starts two threads.
     */
    @Override
    public final void run() {
        ProxyManager proxyManager = this.starter;
        proxyManager.new ProxyResolveThread().start();
    }
}
