package sg.cymeza.voicechat;

/** Keeps the media byte counters between stat reports: the last reported snapshot and the one saved on leaving. */
public final class MediaStatRecorder {
    /** Fills a snapshot of the media SDK's counters. */
    public interface StatProvider {
        void fillStat(AudioMessage message);
    }

    public final Object lock = new Object();
    public final StatProvider statProvider;
    public volatile boolean collecting;
    public AudioMessage pending = new AudioMessage();
    public AudioMessage flushed;

    public MediaStatRecorder(StatProvider statProvider) {
        this.statProvider = statProvider;
    }
}
