/*
 * Gives true for a Number with a nonzero int value. A null or any other value throws on the cast.
 */
package sg.cymeza.voicechat

internal object ToBooleanFunction : Function1<Any?, Boolean> {
   override fun invoke(p1: Any?): Boolean {
      return (p1 as Number).toInt() != 0
   }
}
