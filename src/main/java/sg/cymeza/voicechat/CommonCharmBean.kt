/*
 * Immutable pair of Long values with generated equals, hashCode and copy.
 */
package sg.cymeza.voicechat

data class CommonCharmBean(val cur: Long, val inc: Long)
