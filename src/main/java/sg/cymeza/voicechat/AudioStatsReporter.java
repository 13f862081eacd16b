/*
 * Appends a human-readable audio statistics block, when run, to a StringBuilder owned by the
 * caller. It reads rates, connection type, encryption, RTT, loss and debug info from the session's
 * media engine, plus three integer slots from the stream state, and writes each as labelled text.
 * When the engine is null nothing is appended, so callers cannot assume the block is present.
 */
package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

import sg.dalvadex.mediasdk.stat.DebugStat;

public final class AudioStatsReporter implements Runnable {

    public final VoiceMediaSession mediaHolder;
    public final StringBuilder output;
    public final StreamState settings;

    public AudioStatsReporter(
            VoiceMediaSession mediaHolder,
            StringBuilder output,
            MediaStats settings) {
        this.mediaHolder = mediaHolder;
        this.output = output;
        this.settings = settings;
    }

    @Override
    public final void run() {

        VoiceMediaSession mediaHolder = this.mediaHolder;
        DebugStat debugStat = mediaHolder.getDebugStat();
        YYMedia mediaEngine = mediaHolder.getMediaEngine();

        // Throws NullPointerException when the debug stat is null, before anything is read or
        // appended.
        debugStat.getClass();

        if (mediaEngine != null) {

            int writeBytes = mediaEngine.getBytesWritePerSecond();
            int readBytes = mediaEngine.getBytesReadPerSecond();
            int effectRead = mediaEngine.getEffectBytesReadPerSecond();
            int padding = mediaEngine.getPaddingSizePerSecond();
            // Slots 15, 50 and 51 are printed under the labels msIP, isDirector and port; the
            // first is formatted as an IPv4 address by NetUtils.
            int ipAddress = settings.getSlot(15);
            int isDirector = settings.getSlot(50);
            int port = settings.getSlot(51);

            StringBuilder output = this.output;

            output.append("\nAudio statistics:\n");

            output.append("OnMic uid:");
            // ownerUid comes from the session's sdkState, not from the media engine.
            output.append(mediaHolder.sdkState.ownerUid);
            output.append('\n');

            output.append("msIP:");
            output.append(NetUtils.formatIpv4(ipAddress));
            StringJoiner4.appendFields(output, " isDirector:", isDirector, " port:", port);
            output.append("\n");

            output.append("SocketType:");
            // Any positive socket type prints TCP, and zero or negative prints UDP; the encryption
            // status maps to Yes or No the same way.
            output.append(mediaEngine.getSocketType() > 0 ? "TCP" : "UDP");
            output.append(", Encrypt:");
            output.append(mediaEngine.getEncryptionStatus() > 0 ? "Yes" : "No");
            output.append("\n");

            output.append("DataFlow: read ");
            // Per-second byte counts become bits per second: 2000 bytes read per second prints
            // 16000 bps. The product uses int arithmetic.
            output.append(readBytes * 8);
            output.append(" bps, write ");
            output.append(writeBytes * 8);
            output.append(" bps\n");

            output.append("Effect read:");
            output.append(effectRead * 8);
            output.append(" bps, Padding:");
            output.append(padding * 8);
            output.append(" bps\n");

            output.append("rttP2p: ");
            output.append(mediaEngine.getRTT());
            output.append(", rttMS: ");
            output.append(mediaEngine.getRttMs());
            output.append(", lossRate: ");
            output.append(mediaEngine.getMissingRate());
            output.append("\n");

            // Fast mode prints the two values filled in by getFastStat; otherwise the RS flag is
            // printed instead.
            if (mediaEngine.isFastModeEnable()) {
                output.append(", fs-stat:\n");
                int[] fsStats = new int[2];
                mediaEngine.getFastStat(fsStats);
                output.append("rtt=").append(fsStats[0]).append(", loss=").append(fsStats[1]);
            } else {
                output.append(", RS: ").append(mediaEngine.isAudioRsEnable());
            }

            StringBuilder builder = output.append("\n")
                    .append("AudioDebugInfo: \n")
                    .append(mediaEngine.getAudioDebugStatInfo())
                    .append('\n');

            // getAvSyncStatus fills the three slots, which are printed as average diff, last diff
            // and control status.
            int[] avSyncStats = new int[3];
            mediaEngine.getAvSyncStatus(avSyncStats);

            builder.append("avSyncAvgDiff:").append(avSyncStats[0])
                    .append(",avSyncLastDiff:").append(avSyncStats[1])
                    .append(",avSyncCtrlStatus:").append(avSyncStats[2])
                    .append("\n")
                    .append("Audio ConnBizUnitType: ")
                    .append(mediaEngine.getConnBizUnitType())
                    .append("\n")
                    .append("Audio ConnectStrategyType: ")
                    .append(mediaEngine.getConnectStrategyType())
                    .append("\n");
        }
    }
}
