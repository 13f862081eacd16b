package sg.cymeza.voicechat

import java.io.IOException

open class StringAppender() {

  constructor(i: Int) : this()

  companion object {
    /**
     * Appends [element] to [builder], mapped through [transform] when one is given.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
      // A transform, when given, takes priority over the element's type. Chars go in as single
      // characters, other non-text values via toString, and text or null as is, so null appends
      // "null".
      if (transform != null) {
        builder.append(transform(element))
      } else if (element != null && element !is CharSequence) {
        if (element is Char) {
          builder.append(element)
          return
        }
        builder.append(element.toString())
      } else {
        builder.append(element as CharSequence?)
      }
    }
  }
}
