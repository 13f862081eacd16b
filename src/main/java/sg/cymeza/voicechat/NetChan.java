package sg.cymeza.voicechat;

/** A named network channel registered with NetChanManager. */
public class NetChan extends NetChanImpl {
    public NetChan(String name) {
        super(name);
    }
}
