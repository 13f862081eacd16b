package sg.cymeza.voicechat

import android.widget.ImageView

/** The playing voice row's callback: holds the row's play icon and puts the idle icon back when playback stops. */
class AudioMsgBinder(private val playIcon: ImageView) : VoiceMessageCallback {
    override fun onStop3() {
        playIcon.setImageResource(R.drawable.a8u)
    }
}
