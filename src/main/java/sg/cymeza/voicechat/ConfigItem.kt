/*
 * Holds one item's visibility, count, title texts, hint and key.
 */
package sg.cymeza.voicechat

open class ConfigItem {
    var visible: Int = 0

    var count: Int = 0

    //标题
    var text: String? = ""

    //二级标题
    var subTitle: String? = ""

    //提示语句
    var hint: String? = ""

    var key: String? = null

}
