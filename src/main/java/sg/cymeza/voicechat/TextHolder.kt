/*
 * Holds optional text; mode becomes 1 only when text is supplied.
 */
package sg.cymeza.voicechat

class TextHolder {
    // 0-null 1-text
    var mode = 0
    var text: String? = null

    constructor()
    constructor(text: String) {
        mode = 1
        this.text = text
    }
}
