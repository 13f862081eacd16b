package sg.cymeza.voicechat;

/** A media stat snapshot the media SDK fills: byte counters since the channel was joined, and the current RTT and loss. */
public final class AudioMessage {
    public int audioSendBytes;
    public int audioRecvBytes;
    public int audioRtt;
    public int audioLoss;
    public int videoSendBytes;
    public int videoRecvBytes;
    public int videoRtt;
    public int videoSendLoss;
    public int videoRecvLoss;

    /** Adds the other snapshot's byte counters to this one and takes its RTT and loss, which are point-in-time values. */
    public void merge(AudioMessage other) {
        this.audioSendBytes += other.audioSendBytes;
        this.audioRecvBytes += other.audioRecvBytes;
        this.videoSendBytes += other.videoSendBytes;
        this.videoRecvBytes += other.videoRecvBytes;
        this.audioRtt = other.audioRtt;
        this.audioLoss = other.audioLoss;
        this.videoRtt = other.videoRtt;
        this.videoSendLoss = other.videoSendLoss;
        this.videoRecvLoss = other.videoRecvLoss;
    }
}
