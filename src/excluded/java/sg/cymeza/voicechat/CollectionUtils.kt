package sg.cymeza.voicechat

open class CollectionUtils : ListUtils4 {

    constructor() : super(0)

    constructor(i: Int) : super(0)

    companion object {
        /**
         * Returns the size of a collection, or 10 for any other iterable.
         */
        @JvmStatic
        fun Iterable<Any>.size2(): Int {
            return if (this is Collection<*>) {
                this.size
            } else {
                10
            }
        }

        @JvmStatic
        fun Collection<Iterable<Any>>.flatten(): ArrayList<Any> {
            val result = ArrayList<Any>()
            for (sub in this) {
                MutableCollectionUtils.addAll(sub, result)
            }
            return result
        }
    }
}
