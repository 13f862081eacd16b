/*
 * Handles the result of a follow toggle on a search user card. On success it shows a toast,
 * reloads the relation from FollowCache, stores it on the item, redraws the button and reports the
 * new state to the adapter's onFollowClick. On failure it only logs the code.
 */
package sg.cymeza.voicechat

class FollowToggleCallback2(
    val hasFollowed: Boolean,
    val userId: Int,
    val item: SearchUserItemData,
    val binder: HorizontalSectionAdapter.UserAdapter,
    val binding: SearchUserCardBinding
) : FollowManager.ActionListener {

    override fun onSuccess() {
        YYLog.info("search>SearchUserCollectItemBinder", "toggleFollow onSuccess")
        // true picks string ah4 and false picks ah3. Each lookup falls back to ResourceUtils if
        // NewResourceUtils throws.
        val toastText = if (hasFollowed) {
            try {
                NewResourceUtils.getString(R.string.ah4)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.ah4)
            }
        } else {
            try {
                NewResourceUtils.getString(R.string.ah3)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.ah3)
            }
        }
        ToastAwesome.showToast(0, toastText)
        val relation = FollowCache.getInstance().getRelation(userId)
        YYLog.info(
            "search>SearchUserCollectItemBinder",
            "toggleFollow onSuccess relation: $relation, hasFollowed: ${!hasFollowed}"
        )
        item.relation = relation
        // The card counts as followed only when the cached relation byte is 0 or 1. Any other
        // value, for example 2, draws the unfollowed button.
        val followed = relation == 0.toByte() || relation == 1.toByte()
        HorizontalSectionAdapter.UserAdapter.bindFollowButton(binding.btnFollow, followed)
        binder.onFollowClick.invoke(item, followed)
    }

    override fun onFailure(resCode: Int) {
        YYLog.info("search>SearchUserCollectItemBinder", "toggleFollow onFail resCode: $resCode")
    }
}
