/*
 * Singleton marker object with no state or members of its own.
 */
package sg.cymeza.voicechat

internal data object Completion
