/*
 * Sealed type for the information handed over when a PK starts. Its only case, WhenStart, carries
 * no state, so all its instances are equal and share one hash.
 */
package sg.dalvadex.live.tech.base

sealed interface RoomPkInfo {

    class WhenStart : RoomPkInfo {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is WhenStart
        }

        override fun hashCode(): Int = javaClass.hashCode()

        override fun toString(): String =
            "RoomPkInfoWhenStart(myCampUids=null, otherCampUids=null, myRole=0, pkDuration=0)"
    }
}
