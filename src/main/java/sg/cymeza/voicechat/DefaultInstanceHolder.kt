/*
 * Exposes one shared LazyStringHolder instance as a Kotlin object.
 */
package sg.cymeza.voicechat

object DefaultInstanceHolder : LazyStringHolder()
