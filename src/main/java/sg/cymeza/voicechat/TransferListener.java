package sg.cymeza.voicechat;

/**
 * Transfer callback: a final int result code, plus progress updates with a type byte.
 */
public interface TransferListener {
    void onResult(int code);

    void onTransferUpdate(byte type, int current, int total);
}
