/*
 * Orders GuestTeamPkPlayerInfo entries by charm, highest first. An element of any other type
 * throws ClassCastException.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.proto.model.GuestTeamPkPlayerInfo

class CharmComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val charm1 = (first as GuestTeamPkPlayerInfo).charm
        val secondCharm = (second as GuestTeamPkPlayerInfo).charm
        // Descending order: the second item's charm is compared first
        val compareInts: Int = StringCompare.compareInts(secondCharm, charm1)
        return compareInts
    }
}
