package sg.cymeza.voicechat

import androidx.fragment.app.Fragment

/** The page that opened the publish screen ("key_enter_from"); "" when absent. */
class EnterFromSupplier(private val fragment: Fragment) : () -> String {
    override fun invoke(): String = fragment.activity?.intent?.getStringExtra("key_enter_from") ?: ""
}

/** The recorded audio to publish ("key_audio_path"); "" when the post has no audio. */
class AudioUrlSupplier(private val fragment: Fragment) : () -> String {
    override fun invoke(): String = fragment.activity?.intent?.getStringExtra("key_audio_path") ?: ""
}

/** The recorded audio's length ("key_audio_period"); 0 when the post has no audio. */
class PublishAudioPeriodSupplier(private val fragment: Fragment) : () -> Int {
    override fun invoke(): Int = fragment.activity?.intent?.getIntExtra("key_audio_period", 0) ?: 0
}
