/*
 * Runnable that, when run, calls w on the held installations object with forceRefresh, which the
 * only constructor sets to false.
 */
package sg.cymeza.voicechat;

public final class InstallationTokenTask implements Runnable {
    public final com.google.firebase.installations.z installations;
    public final boolean forceRefresh;

    public InstallationTokenTask(com.google.firebase.installations.z installations) {
        this.installations = installations;
        this.forceRefresh = false;
    }

    @Override
    public final void run() {
        this.installations.w(this.forceRefresh);
    }
}
