/*
 * Runnable that enables HLS on the audio engine's YYMedia with the given ip and port arrays, TLS
 * flag and stream type, logging both arrays first. It does nothing when the media object is
 * missing or either array is empty.
 */
package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

public final class HlsAudioSetter implements Runnable {
    public final AudioEngineImpl owner;
    public final int[] hlsIps;
    public final int[] hlsPorts;
    public final boolean useTls;
    public final int streamType;

    public HlsAudioSetter(AudioEngineImpl audioEngineImpl, int[] ips, int[] ports, boolean useTls, int streamType) {
        this.owner = audioEngineImpl;
        this.hlsIps = ips;
        this.hlsPorts = ports;
        this.useTls = useTls;
        this.streamType = streamType;
    }

    @Override
    public final void run() {
        if (this.owner.yyMedia != null && this.hlsIps.length != 0 && this.hlsPorts.length != 0) {
            AppLog.error(AudioEngineImpl.TAG, "audio hls ip: " + CodeConverter.format(this.hlsIps));
            AppLog.error(AudioEngineImpl.TAG, "audio hls port: " + CodeConverter.format(this.hlsPorts));
            YYMedia media = this.owner.yyMedia;
            // The field is read again into a local and checked, so the call is made on one value
            // even if the field changed since the first check.
            if (media != null) {
                media.setEnableHls(this.useTls, this.hlsIps, this.hlsPorts, this.streamType);
            }
        }
    }
}
