package sg.cymeza.voicechat

class FallbackInstance(mic: MicModeKey, size: SizeTier):MatchLabel(mic, size){
    companion object{
        /**
         * Single shared instance pairing AudioMode12Key with SizeTier2.
         */
        val DEFAULT = FallbackInstance(MicModeKey.AudioMode12Key.instance, SizeTier.SizeTier2.DEFAULT)
    }
}
