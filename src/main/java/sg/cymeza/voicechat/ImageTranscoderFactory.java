package sg.cymeza.voicechat;

/**
 * Implementations pick a TransferPolicy from a reason code and a flag.
 */
public interface ImageTranscoderFactory {
    TransferPolicy createImageTranscoder(ReasonCode reasonCode, boolean flag);
}
