/*
 * Renders an object array as bracketed, comma-separated text. It descends into nested object
 * arrays and prints primitive and unsigned arrays by their contents. The caller supplies the
 * builder that receives the output, plus a seen list that tracks the arrays on the current nesting
 * path. Because of that list, an array that contains itself prints as [...] instead of recursing
 * forever.
 */
package sg.cymeza.voicechat

public open class ArrayStringifier : RangeUtil {
    public constructor() : super(0)

    public constructor(i: Int) : super(0)

    public companion object {
        @JvmStatic
        public fun appendDeepArray(
            array: Array<out Any?>,
            builder: StringBuilder,
            seen: ArrayList<Any?>
        ) {
            // Arrays compare by identity in contains, so only the same array object counts as
            // visited. An array a made by arrayOf<Any?>(null), then given a[0] = a, prints
            // [[...]].
            if (seen.contains(array)) {
                builder.append("[...]")
                return
            }

            seen.add(array)

            builder.append('[')
            for (i in array.indices) {
                if (i != 0) builder.append(", ")

                val element = array[i]
                when {
                    element == null -> builder.append("null")
                    element is Array<*> -> appendDeepArray(element, builder, seen)
                    element is ByteArray -> builder.append(element.contentToString())
                    element is ShortArray -> builder.append(element.contentToString())
                    element is IntArray -> builder.append(element.contentToString())
                    element is LongArray -> builder.append(element.contentToString())
                    element is FloatArray -> builder.append(element.contentToString())
                    element is DoubleArray -> builder.append(element.contentToString())
                    element is CharArray -> builder.append(element.contentToString())
                    element is BooleanArray -> builder.append(element.contentToString())
                    // Each unsigned collection prints its storage as a bracketed list, or prints
                    // null when storage is null.
                    element is UByteArrayCollection -> builder.append(
                        element.storage?.let { UByteArrayCollection(it).joinToString(", ", "[", "]") } ?: "null"
                    )
                    element is UShortArrayCollection -> builder.append(
                        element.storage?.let { UShortArrayCollection(it).joinToString(", ", "[", "]") } ?: "null"
                    )
                    element is UIntArrayCollection -> builder.append(
                        element.storage?.let { UIntArrayCollection(it).joinToString(", ", "[", "]") } ?: "null"
                    )
                    element is ULongArrayCollection -> builder.append(
                        element.storage?.let { ULongArrayCollection(it).joinToString(", ", "[", "]") } ?: "null"
                    )
                    else -> builder.append(element.toString())
                }
            }
            builder.append(']')

            // Removing the last entry pops this array off the path. A sibling that repeats the
            // same array later therefore still prints in full, and only arrays on the current path
            // count as cycles.
            seen.removeAt(seen.lastIndex)
        }
    }
}
