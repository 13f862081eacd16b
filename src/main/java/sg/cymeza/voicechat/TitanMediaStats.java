/*
 * Abstract holder whose nested TitanMediaStat carries mutable audio and video counters: sent and
 * received bytes, loss and round-trip time. Video keeps separate send and receive loss, while
 * audio has a single loss figure. toString prints all nine fields in a fixed order.
 */
package sg.cymeza.voicechat;

public abstract class TitanMediaStats {

    public static final class TitanMediaStat {
        public int audioLoss;
        public int audioRecvBytes;
        public int audioRtt;
        public int audioSendBytes;
        public int videoRecvBytes;
        public int videoRecvLoss;
        public int videoRtt;
        public int videoSendBytes;
        public int videoSendLoss;

        /**
         * Every counter starts at 0 and is set directly through the public fields.
         */
        public TitanMediaStat() {
        }

        @Override
        public final String toString() {
            // Audio fields print first, then video. A fresh instance prints
            // TitanMediaStat{audioSendBytes=0, ... , videoRtt=0}.
            StringBuilder sb = new StringBuilder("TitanMediaStat{audioSendBytes=");
            sb.append(this.audioSendBytes);
            sb.append(", audioRecvBytes=");
            sb.append(this.audioRecvBytes);
            sb.append(", audioLoss=");
            sb.append(this.audioLoss);
            sb.append(", audioRtt=");
            sb.append(this.audioRtt);
            sb.append(", videoSendBytes=");
            sb.append(this.videoSendBytes);
            sb.append(", videoRecvBytes=");
            sb.append(this.videoRecvBytes);
            sb.append(", videoSendLoss=");
            sb.append(this.videoSendLoss);
            sb.append(", videoRecvLoss=");
            sb.append(this.videoRecvLoss);
            sb.append(", videoRtt=");
            sb.append(this.videoRtt);
            sb.append('}');
            return sb.toString();
        }
    }
}
