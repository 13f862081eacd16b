/*
 * A runnable that, when run, calls queryAndCache on the target with the one name it was built
 * with.
 */
package sg.cymeza.voicechat;

public final class NameDispatchTask implements Runnable {
    public final HttpDnsCache target;
    public final String name;

    public NameDispatchTask(HttpDnsCache t, String name) {
        this.target = t;
        this.name = name;
    }

    @Override
    public final void run() {
        this.target.queryAndCache(this.name);
    }
}
