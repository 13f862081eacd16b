/*
 * Gathers audio messages for an AudioCallback under a lock. flush does nothing unless flagged is
 * set. Otherwise it creates a new message, passes it to target.onMessage, and then either stores
 * it as flushed or merges it into the flushed message that already exists.
 */
package sg.cymeza.voicechat;

public final class PendingQueue {
    public final Object lock;
    public boolean flagged;
    public AudioMessage pending;
    public AudioMessage flushed;
    public final AudioCallback target;

    public PendingQueue(AudioCallback voiceCallSession) {
        this.lock = new Object();
        this.flagged = false;
        this.pending = new AudioMessage();
        this.flushed = null;
        this.target = voiceCallSession;
    }

    public final void flush() {
        if (!this.flagged) {
            return;
        }
        AudioMessage audioMessage = new AudioMessage();
        // onMessage runs outside the lock; only the read and update of flushed are guarded.
        this.target.onMessage(audioMessage);
        Object object = this.lock;
        synchronized (object) {
            AudioMessage audioMessage2 = this.flushed;
            // The first flush stores its message, and every later flush merges into that stored
            // message.
            if (audioMessage2 == null) {
                this.flushed = audioMessage;
            }
            else {
                audioMessage2.merge(audioMessage);
            }
        }
    }
}
