/*
 * Builds the mock protocol server address from the stored IP plus port 9999, re-read from the
 * prefs on every access.
 */
package sg.cymeza.voicechat

object MockServerConfig {
    val serverAddress: String
        get() {
            val mockPrefs = MMKVFactory
                .getPrefs("key_pref_name_mock")
            return "${mockPrefs.getString("key_mock_protocol_server_ip", "")}:9999"
        }
}
