package sg.cymeza.voicechat;

/** Gives {@link TitanStatManager} the http stats of the SDK host it was created with. */
public final class ServiceHostCallback implements TitanStatManager.NetStatProvider {
    public final TitanSdkHost holder;

    public ServiceHostCallback(TitanSdkHost holder) {
        this.holder = holder;
    }
}
