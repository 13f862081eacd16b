package sg.cymeza.voicechat;

/** Gives {@link TitanStatManager} the lbs/linkd link stats of the SDK host it was created with. */
public final class VideoStatAdapter implements TitanStatManager.VideoStatProvider {
    public final TitanSdkHost holder;

    public VideoStatAdapter(TitanSdkHost holder) {
        this.holder = holder;
    }
}
