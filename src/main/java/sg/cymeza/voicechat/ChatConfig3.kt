/*
 * Holds a retry count, placeholder and label, and sets the inherited count to 3.
 */
package sg.cymeza.voicechat

class ChatConfig3 : ConfigItem() {
    var retryCount: Int = 0

    var placeholder: String = ""

    var label: String = ""

    init {
        count = 3
    }

}
