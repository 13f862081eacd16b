/*
 * Action that looks up the network-quality provider in the owner's session registry and stores it
 * on the owner. If a provider is found, it passes the owner's weakNetwork flag to
 * setReportingEnabled.
 */
package sg.cymeza.voicechat;

public final class WeakNetworkUpdateTask implements Action2 {
    public final TitanStatManager owner;

    public WeakNetworkUpdateTask(TitanStatManager owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        TitanStatManager owner = this.owner;
        // The lookup runs on every execute and replaces any provider stored earlier, even with
        // null.
        owner.remoteCallback = owner.sessionRegistry.getService(INetworkQualityProvider.class);
        INetworkQualityProvider provider = owner.remoteCallback;
        if (provider != null) {
            try {
                provider.setReportingEnabled(owner.weakNetwork);
            } catch (Exception e) {
                ((TitanLogger.Holder) null).INSTANCE.debugException("TitanStatManager", "updateWeakNetworkState", e);
            }
        }
    }
}
