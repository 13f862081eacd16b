/*
 * Holds a result code and reserve map; code defaults to 0.
 */
package sg.cymeza.voicechat

data class ImpeachRemoteResult(val code: Int, val reserve: Map<String, String>) {
    constructor(reserve: Map<String, String>) : this(0, reserve)
}
