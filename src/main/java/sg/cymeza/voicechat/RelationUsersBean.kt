/*
 * Holds a relation-list response and turns its users into `PersonRelation` rows. `relations` is
 * matched to `users` by index. A user beyond the end of `relations` takes its relation from
 * `FollowCache` instead.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.relation.FollowUserInfo

data class RelationUsersBean(
    @JvmField val followUsersInfo: List<FollowUserInfo>,
    @JvmField val users: List<UserInfoStruct>,
    @JvmField val relations: List<Int>,
    @JvmField val timeStamp: Long,
    @JvmField val option: Int,
    @JvmField val newFansCount: Int,
    @JvmField val resCode: Int,
    @JvmField val likeRelations: List<Int>,
) {
    fun buildUserBeans(): ArrayList<PersonRelation> {
        // The initial capacity comes from `CollectionSizeUtils.size2` of the users list.
        val beans = ArrayList<PersonRelation>(CollectionSizeUtils.size2(this.users))
        this.users.forEachIndexed { index, user ->
            val uid = user.uid
            val avatarUrl = user.getDisplayHeadUrl()
            val frameUrl = user.avatarDeck
            val accountName = user.name

            // With 3 users and 2 relations, the third user's relation is read from `FollowCache`.
            // The value is narrowed to `Byte`, so values above 127 wrap.
            val relation = if (index < this.relations.size) {
                this.relations[index]
            } else {
                FollowCache.getInstance().getRelation(user.uid)
                    .toInt()
            }.toByte()

            val isOnline = OnlineStatusManager.isOnline(user.uid)
            // The last two fields are always 0 and false for these rows.
            beans.add(PersonRelation(uid, avatarUrl, frameUrl, accountName, relation, isOnline, 0, false))
        }
        return beans
    }
}
