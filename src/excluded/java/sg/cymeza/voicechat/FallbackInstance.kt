package sg.cymeza.voicechat

class FallbackInstance(mic: MicModeKey, size: SizeTier):MatchLabel(mic, size){
    companion object{
        /**
         * Single shared instance pairing AUDIO_MODE_1_2 with SizeTier2.
         */
        val DEFAULT = FallbackInstance(MicModeKey.AUDIO_MODE_1_2, SizeTier.SizeTier2)
    }
}
