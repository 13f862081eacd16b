package sg.cymeza.voicechat;

/**
 * Single callback signalled when some work completes, carrying no arguments.
 */
public interface CompletionListener {
    void onComplete();
}
