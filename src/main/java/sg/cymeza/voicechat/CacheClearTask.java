/*
 * Clears the session of the current room navigator's state holder, but only when refreshInstalled
 * returns true; a missing navigator or holder skips the clear.
 */
package sg.cymeza.voicechat;

public final class CacheClearTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        if (ImChatModule.INSTANCE.refreshInstalled()) {
            RoomNavigator roomNavigator = ImChatModule.loadExports();
            SessionProvider2 stateHolder = roomNavigator != null ? roomNavigator.getStateHolder() : null;
            if (stateHolder != null) {
                stateHolder.getSession().clear();
            }
        }
    }
}
