package sg.cymeza.voicechat;

/** Base of the LBS requests: keeps the proto dispatcher that sends them. */
public abstract class LbsRequestTask {
    public final EmptyMarker3 owner;

    public LbsRequestTask(EmptyMarker3 owner) {
        this.owner = owner;
    }
}
