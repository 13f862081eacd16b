/*
 * Holds a mutable count and a last update time for one tag.
 */
package sg.cymeza.voicechat

class TagState(val tag: String){
    var count: Int =0
    var lastUpdateTime =0L
}
