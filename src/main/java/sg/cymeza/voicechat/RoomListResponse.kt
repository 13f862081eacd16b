/*
 * Carries one room-list page result: response code, rooms, reserve map, added count and paging
 * flags. Equality and hashing cover every field. toString leaves rooms out.
 */
package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList
import sg.dalvadex.live.aidl.RoomStruct

class RoomListResponse(
    @JvmField val resCode: Int,
    rooms: CopyOnWriteArrayList<RoomStruct>?,
    @JvmField val reserve: Map<String, String>?,
    @JvmField val addSize: Int,
    @JvmField val isLastPage: Boolean,
    @JvmField val isLoadMore: Boolean
) {

    /**
     * Stored exactly as passed and typed as a read-only List. The CopyOnWriteArrayList underneath
     * can still be changed by whoever holds it.
     */
    @JvmField
    val rooms: List<RoomStruct>? = rooms

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomListResponse) return false

        if (resCode != other.resCode) return false
        // List equality compares elements in order, so two responses holding equal rooms match
        // even if they are different list objects.
        if (rooms != other.rooms) return false
        if (reserve != other.reserve) return false
        if (addSize != other.addSize) return false
        if (isLastPage != other.isLastPage) return false
        if (isLoadMore != other.isLoadMore) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resCode
        result = 31 * result + (rooms?.hashCode() ?: 0)
        result = 31 * result + (reserve?.hashCode() ?: 0)
        result = 31 * result + addSize
        result = 31 * result + isLastPage.hashCode()
        result = 31 * result + isLoadMore.hashCode()
        return result
    }

    override fun toString(): String {
        return "RoomListResponse(resCode=$resCode, reserve=$reserve, addSize=$addSize, isLastPage=$isLastPage, isLoadMore=$isLoadMore)"
    }
}
