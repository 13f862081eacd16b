/*
 * Turns on fetching in the IpInfoCache, then calls refreshAll, so the refresh already sees
 * fetching enabled.
 */
package sg.cymeza.voicechat;

public final class ReadyRunnable implements Runnable {
    public final IpInfoCache owner;

    public ReadyRunnable(IpInfoCache owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        IpInfoCache owner = this.owner;
        owner.fetchEnabled = true;
        owner.refreshAll();
    }
}
