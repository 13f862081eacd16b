package sg.cymeza.voicechat;

/** A network channel that also collects per-key stat summaries (see HttpNetChanStats). */
public class NetChanStat extends NetChan {
    public NetChanStat(String name) {
        super(name);
    }
}
