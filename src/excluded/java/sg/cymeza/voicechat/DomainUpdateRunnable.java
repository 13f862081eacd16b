/*
 * Applies a statistics URL captured at construction through DomainUrlSetter when run.
 */
package sg.cymeza.voicechat;

public final class DomainUpdateRunnable implements Runnable {

    public final String url;

    public DomainUpdateRunnable(String str) {
        this.url = str;
    }

    @Override
    public final void run() {
        DomainUrlSetter.set(this.url);
    }
}
