/*
 * Typed keys for mic-count and media mode settings, each subclass exposing one shared instance
 * with a fixed key string. The constructors stay public, so other instances can be made.
 * MicModeKey is not a data class, so two instances with the same key string are not equal.
 */
package sg.cymeza.voicechat

abstract class MicModeKey(val key: String) {

    // 12麦视频模式
    class VideoMode12Key(key: String): MicModeKey(key) {
        companion object {
            val instance = VideoMode12Key("key12MicVideoMode")
        }
    }

    // 9麦视频模式
    class VideoMode9Key(key: String): MicModeKey(key) {
        companion object {
            val instance = VideoMode9Key("key9MicVideoMode")
        }
    }


    // 9麦音频模式
    class AudioMode9Key(key: String): MicModeKey(key) {
        companion object {
            val instance = AudioMode9Key("key9MicAudioMode")
        }
    }

    // 12麦音频模式
    class AudioMode12Key(key: String): MicModeKey(key) {
        companion object {
            val instance = AudioMode12Key("key12MicAudioMode")
        }
    }

    // 6麦视频模式
    class VideoMode6Key(key: String): MicModeKey(key) {
        companion object {
            val instance = VideoMode6Key("key6MicVideoMode")
        }
    }

    // 4麦视频模式
    class VideoMode4Key(key: String): MicModeKey(key) {
        companion object {
            val instance = VideoMode4Key("key4MicVideoMode")
        }
    }
}
