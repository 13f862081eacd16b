/*
 * Renders a contribution-rank response into a RoomContributionRankFragment: it replaces the
 * adapter's list, scrolls to the top, then fills the self-rank footer from the response's bottom
 * item. Members such as binding, rankAdapter, rankSubType, tabCodeA and tabCodeB are reached
 * through with(fragment), so this action writes fragment state. The footer is hidden early when
 * the uid is missing or "0", or when rankSubType is 1.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.ranking.room.RoomContributionRankFragment
import sg.dalvadex.live.room.RoomHelper

class RankListUpdateAction(
    val fragment: RoomContributionRankFragment
) {
    suspend operator fun invoke(response: ContributionRankInfo) {
        with(fragment) {
            // Subtype 0 shows the empty view before the list is filled, and nothing here hides it
            // again.
            if (rankSubType == 0) {
                binding?.emptyView?.show()
            }

            rankAdapter?.let { adapter ->
                adapter.displayMode = rankSubType
                // The adapter's own list is cleared and refilled in place, then a full refresh is
                // requested, so no item diffing takes place.
                val items = adapter.items
                items.clear()
                items.addAll(response.roomRankList)
                adapter.notifyDataSetChanged()
            }
            val recyclerViewForSmoothScroll = binding?.rvRankList
            if (recyclerViewForSmoothScroll != null) {
                recyclerViewForSmoothScroll.scrollToPosition(0)
            }
            val rankRes = response.commonRank
            val self = rankRes.bottemItem
            val userIdStr = self?.userInfos?.get("uid")
            // A null or empty uid hides the footer and returns, after the list update above has
            // already happened.
            if (userIdStr.isNullOrEmpty()) {
                binding?.selfRankLayout?.hide()
                return
            }

            val isOtherRank = self?.userInfos?.get("uid") != "0"
            val isDayRank = rankSubType == 1
            if (!isOtherRank || isDayRank) {
                binding?.selfRankLayout?.hide()
                return
            }

            // 自己排名显示
            val selfRankLayoutView = binding?.selfRankLayout
            // The footer is visible only when the session owner's uid differs from the current
            // user's uid.
            if (selfRankLayoutView != null) {
                val visible =
                    RoomHelper.getSessionState().ownerUid() != UserInfoHelper.safeUserInfo.getUidOrZero()
                ViewUtils2.setVisible(selfRankLayoutView, visible)
            }
            val gift = rankRes.incrRankGiftInfo
            // Missing gift info or reserve keys fall back to "7" and "1", and tabCodeB is later
            // passed on as the gift count.
            tabCodeA = gift?.reserve?.get("giftId") ?: "7"
            tabCodeB = gift?.reserve?.get("giftCnt") ?: "1"

            val rankText = binding?.rankText
            val rank = self?.rank ?: 0
            if (rank == 0) {
                rankText?.hide()
            } else {
                rankText?.show()
                // Ranks above 50 are capped in the label, so 73 shows as "50+" and 12 shows as
                // "12". Rank 0 hides the label.
                rankText?.text = if (rank > 50) "50+" else rank.toString()
            }

            val scoreDiffText = binding?.scoreDiffText
            val scoreDiff = rankRes.incrRankGiftInfo?.scoreDiff ?: 0
            scoreDiffText?.show()
            // Branches are checked in order, so rank 0 picks a5y, rank 1 picks fd, ranks 2 to 50
            // pick fc, and anything above 50 picks fb. Each receives scoreDiff, which is 0 when
            // absent.
            val diffText = when {
                rank == 0 ->
                    NewResourceUtils.getFormattedString(
                        R.string.a5y,
                        scoreDiff
                    )

                rank == 1 ->
                    NewResourceUtils.getFormattedString(
                        R.string.fd,
                        scoreDiff
                    )

                rank <= 50 ->
                    NewResourceUtils.getFormattedString(
                        R.string.fc,
                        scoreDiff
                    )

                else ->
                    NewResourceUtils.getFormattedString(
                        R.string.fb,
                        scoreDiff
                    )
            }
            scoreDiffText?.text = diffText

            val labelText = binding?.labelText
            val giftImage = binding?.giftImage
            val giftCount = tabCodeB
            val giftName = rankRes.incrRankGiftInfo?.reserve?.get(giftIconKey)
            RoomUiHelper.setLabelAndImage(labelText, giftImage, giftCount, giftName)

            // Missing avatar or nickname entries fall back to empty strings, overwriting any
            // earlier values.
            val avatarUrl = self?.userInfos?.get("data1") ?: ""
            binding?.avatarImage?.setImageUrl(avatarUrl)

            val nickName = self?.userInfos?.get("nick_name") ?: ""
            binding?.nickNameText?.text = nickName

            val score = self?.score ?: 0

            // A zero or missing score hides both the icon and the text. Otherwise the score is
            // widened to Long before formatWithCommas.
            if (score != 0) {
                binding?.scoreIcon?.show()
                val scoreTextView = binding?.scoreText
                scoreTextView?.show()
                val formattedScore = RoomUiHelper.formatWithCommas(score.toLong())
                scoreTextView?.text = formattedScore
            } else {
                binding?.scoreIcon?.hide()
                val scoreTextView = binding?.scoreText
                scoreTextView?.hide()
            }
        }
    }
}
