/*
 * Holds one process-wide set of room ids and a sealed filter hierarchy with a single all-rooms
 * case. The companion's init block builds three HashSet subclasses. Each one's add, addAll, remove
 * and removeAll applies the same change to roomIds first and then to itself. Since no reference to
 * them survives the init block, roomIds is the only set reachable from outside.
 */
package sg.dalvadex.live.room.roompull.roompuller

class RoomFilter {
    companion object {
        init {
            // Sets that mirror every change into roomIds; they are created but not kept
            object : HashSet<Long>() {
                /**
                 * Mirrors the id into roomIds before adding it locally. The returned flag reflects
                 * only this set, so it can be true even when roomIds already held the id.
                 */
                override fun add(element: Long): Boolean {
                    roomIds.add(element)
                    return super.add(element)
                }

                override fun addAll(elements: Collection<Long>): Boolean {
                    roomIds.addAll(elements)
                    return super.addAll(elements)
                }

                override fun remove(element: Long): Boolean {
                    roomIds.remove(element)
                    return super.remove(element)
                }

                /**
                 * The ids are removed from roomIds whether or not this set held them, so ids that
                 * reached roomIds by another route are dropped too.
                 */
                override fun removeAll(elements: Collection<Long>): Boolean {
                    roomIds.removeAll(elements)
                    return super.removeAll(elements)
                }
            }
            object : HashSet<Long>() {
                override fun add(element: Long): Boolean {
                    roomIds.add(element)
                    return super.add(element)
                }

                override fun addAll(elements: Collection<Long>): Boolean {
                    roomIds.addAll(elements)
                    return super.addAll(elements)
                }

                override fun remove(element: Long): Boolean {
                    roomIds.remove(element)
                    return super.remove(element)
                }

                override fun removeAll(elements: Collection<Long>): Boolean {
                    roomIds.removeAll(elements)
                    return super.removeAll(elements)
                }
            }
            object : HashSet<Long>() {
                override fun add(element: Long): Boolean {
                    roomIds.add(element)
                    return super.add(element)
                }

                override fun addAll(elements: Collection<Long>): Boolean {
                    roomIds.addAll(elements)
                    return super.addAll(elements)
                }

                override fun remove(element: Long): Boolean {
                    roomIds.remove(element)
                    return super.remove(element)
                }

                override fun removeAll(elements: Collection<Long>): Boolean {
                    roomIds.removeAll(elements)
                    return super.removeAll(elements)
                }
            }
        }

        /**
         * Exposed as a static Java field on RoomFilter. HashSet is not synchronized, so callers on
         * several threads must coordinate access themselves.
         */
        @JvmField
        val roomIds = HashSet<Long>()
    }

    /**
     * Sealed, so the set of filter kinds is closed. AllFilter is the only subtype declared in this
     * class.
     */
    sealed class FilterBase

    data object AllFilter : FilterBase()
}
