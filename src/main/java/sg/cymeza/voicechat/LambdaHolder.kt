/*
 * Shared function objects: IDENTITY returns its argument unchanged, and EQUALS compares two
 * nullable values with ==.
 */
package sg.cymeza.voicechat

object LambdaHolder {
    @JvmField val IDENTITY: Function1<Object?, Object?> = { it }
    @JvmField val EQUALS: Function2<Object?, Object?, Boolean> = { a, b -> a == b }
}
