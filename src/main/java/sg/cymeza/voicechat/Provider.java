package sg.cymeza.voicechat;

/** A module's route table, loaded through ServiceStaticTable at start-up. */
public interface Provider {
    RouterInfo provide();
}
