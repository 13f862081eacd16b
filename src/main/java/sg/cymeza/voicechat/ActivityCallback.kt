package sg.cymeza.voicechat

import com.lorlator.mobile.mediasdk.YYMedia

/** Receives the media SDK's audio stats and hands them to the stat reporter the session currently has (setSpc). */
class ActivityCallback(@JvmField val session: VoiceMediaSession) : YYMedia.StatReportListener {
    override fun reportStats(stats: HashMap<String, String>) {
        session.sdkWrapper?.reportStats(HashMap<String, String?>(stats))
    }
}
