/*
 * Holds an action constant string paired with a Long sequence value.
 */
package sg.cymeza.voicechat

class ActionEntry(val actionConst: String, val sequence: Long)
