/*
 * Runnable that closes the linkd connection held by a YYClient when it runs, but only if that
 * client is neither in the foreground nor in a call at that moment.
 */
package sg.cymeza.voicechat;

public final class CloseLinkTask implements Runnable {
    public final YYClient owner;

    public CloseLinkTask(YYClient client) {
        this.owner = client;
    }

    @Override // java.lang.Runnable
    public final void run() {
        YYClient client = this.owner;
        boolean foreground = client.foreground;
        LogFacade.debug("YYClient", "delay close link? foreground=" + foreground + ",inCall=" + client.inCall);
        if (!foreground && !client.inCall) {
            client.linkdManager.linkd.close();
        }
    }
}
