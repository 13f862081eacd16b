/*
 * Abstract base holding one immutable type string given at construction.
 */
package sg.cymeza.voicechat

abstract class TypedBase(@JvmField val type: String)
