/*
 * A function object that maps an IntRange to the substring of the held CharSequence, with both
 * ends inclusive.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Lambda
import kotlin.ranges.IntRange

internal class SubstringLambda(val sequence: CharSequence) :
    Lambda<String>(1),
    (IntRange) -> String {
        override fun invoke(it: IntRange): String {
            return sequence.substring(it)
        }
    }
