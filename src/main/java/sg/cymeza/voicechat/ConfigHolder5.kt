/*
 * Config item with empty title, description and items, and count set to 2.
 */
package sg.cymeza.voicechat

class ConfigHolder5 : ConfigItem() {
    var title: String = ""
    var description: String = ""
    var items: List<String> = emptyList()

    init {
        count = 2
    }
}
