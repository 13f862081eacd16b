package sg.cymeza.voicechat;

/** Transcodes an encoded image, resizing and rotating it as the options ask. */
public interface TransferPolicy {
    boolean shouldRetry(ResizeOptions resizeOptions, DeferOption deferOption, ChatMessage chatMessage);

    TranscodeResult createTask(ChatMessage chatMessage, SafeOutputStream safeOutputStream, DeferOption deferOption, ResizeOptions resizeOptions);

    boolean isAllowed(ReasonCode reasonCode);

    String getName();
}
