/*
 * Fills a RegionRoomRankFragment's views from a CommonRankInfo result. It stops the refresh
 * spinner, replaces the adapter's items and scrolls to the top. It then either hides the self-rank
 * panel or fills in its rank number, gap text, score label, avatar, name and score. It reads the
 * fragment's preRank, rankType and iconKey and writes its defaultRankId and defaultTimeId. Nothing
 * happens until refresh() is called.
 */
package sg.dalvadex.live.ranking.room

import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.CommonRankInfo
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RoomUiHelper
import sg.cymeza.voicechat.StringConcat
import sg.cymeza.voicechat.firstItemOrNull
import sg.cymeza.voicechat.hide
import sg.cymeza.voicechat.show
import sg.cymeza.voicechat.showIf
import sg.dalvadex.live.LiveVideoBaseActivity

// Applies a loaded room rank result to the fragment's list and self-rank views.
internal class RegionRoomRankRefresh(val fragment: RegionRoomRankFragment, val data: CommonRankInfo) {

    fun refresh() {
        fragment.binding?.swipeRefreshLayout?.isRefreshing = false
        // The hint is only ever shown here and never hidden, so once shown it stays visible for
        // later results.
        if (fragment.preRank == 0) {
            fragment.binding?.tvHint?.show()
        }
        val rankList = data.commonRank
        // This value is shared outside the fragment, so the most recent refresh sets the dialog's
        // intro link.
        RegionRankDialog.introLinkUrl = rankList.introLinkUrl
        val introLinkUrl = rankList.introLinkUrl
        fragment.adapter?.let {
            // The list is cleared and refilled as a whole, so a full notifyDataSetChanged is used
            // rather than per-item notices.
            it.emptyFlag = fragment.preRank
            it.items.clear()
            it.items.addAll(data.roomRankList)
            it.notifyDataSetChanged()
        }

        fragment.binding?.recyclerView?.scrollToPosition(0)
        val selfRankInfo2 = rankList.selfRankInfo
        // With no self entry, an id of 0 or preRank 1, the panel is hidden and the return skips
        // every self-rank view below, leaving them as the last refresh set them.
        if (selfRankInfo2 == null || selfRankInfo2.id == 0L || fragment.preRank == 1) {
            fragment.binding?.clSelfRank?.hide()
            return
        }

        // The panel is hidden only for rankType 1 outside a LiveVideoBaseActivity.
        fragment.binding?.clSelfRank?.showIf(AppContext2.getCurrentActivity() is LiveVideoBaseActivity || fragment.rankType != 1)

        // If giftInfos is null or empty or lacks the key, the defaults "7" and "1" are used.
        fragment.defaultRankId = rankList.giftInfos?.firstItemOrNull()?.extPars?.get("giftId") ?: "7"
        fragment.defaultTimeId = rankList.giftInfos?.firstItemOrNull()?.extPars?.get("giftCnt") ?: "1"

        val tvRankNo = fragment.binding?.tvRankNo
        val score = selfRankInfo2.score
        val rank = selfRankInfo2.rank

        // A zero score hides the rank number. Ranks above 100 are capped in the text, so rank 137
        // shows "100+" and rank 100 shows "100".
        when (score) {
            0L -> tvRankNo?.hide()
            else -> {
                tvRankNo?.show()
                tvRankNo?.text = if (rank > 100) "100+" else rank.toString()
            }
        }

        val tvDiffScore = fragment.binding?.tvDiffScore
        val rankType = fragment.rankType
        val diffScore = rankList.giftInfos?.firstItemOrNull()?.diffScore ?: 0

        tvDiffScore?.show()

        // Score is checked before rank, so a zero score wins even at rank 1. For example, score
        // 500, rank 1 and rankType 3 give R.string.hh. A rankType outside 1 to 3 gives null.
        val diffScoreStringResId = when {
            score == 0L -> when (rankType) {
                1, 2 -> R.string.a5y
                3 -> R.string.a35
                else -> null
            }
            rank == 1 -> when (rankType) {
                1, 2 -> R.string.fd
                3 -> R.string.hh
                else -> null
            }
            rank <= 100 -> when (rankType) {
                1, 2 -> R.string.fc
                3 -> R.string.hg
                else -> null
            }
            else -> when (rankType) {
                1, 2 -> R.string.fb
                3 -> R.string.hf
                else -> null
            }
        }

        tvDiffScore?.apply {
            // diffScore fills the string's format argument and is 0 when giftInfos has no first
            // item. With a null id the old text is kept, and only rankType 4 hides the view.
            if (diffScoreStringResId != null) {
                text = NewResourceUtils.getString(diffScoreStringResId, diffScore)
            } else {
                if (rankType == 4) {
                    tvDiffScore?.hide()
                }
            }
        }


        val tvScoreLabel = fragment.binding?.tvScoreLabel
        val ivLabelIcon = fragment.binding?.ivLabelIcon
        val rankTimeId = fragment.rankType
        val defaultTimeId = fragment.defaultTimeId
        val timeLabel = rankList.giftInfos?.firstItemOrNull()?.extPars?.get(fragment.iconKey)
        ivLabelIcon?.hide()

        // Each branch tries NewResourceUtils first and falls back to ResourceUtils if it throws.
        // Only type 1 shows the icon, and its label joins the string with defaultTimeId, for
        // example "<label> 1". Types outside 1 to 4 leave the label text unchanged.
        when (rankTimeId) {
            1 -> {
                try {
                    NewResourceUtils.getString(R.string.nq)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.nq)
                }.let {
                    tvScoreLabel?.text = StringConcat.concat(it, " ", defaultTimeId).toString()
                    ivLabelIcon?.show()
                    ivLabelIcon?.setImageUrl(timeLabel)
                }
            }
            2 -> {
                tvScoreLabel?.text = try {
                    NewResourceUtils.getString(R.string.a31)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a31)
                }
            }
            3 -> {
                tvScoreLabel?.text = try {
                    // The activity check picks the string both in the first attempt and in the
                    // fallback.
                    NewResourceUtils.getString(if (AppContext2.getCurrentActivity() is LiveVideoBaseActivity) R.string.ay else R.string.k2)
                } catch (e: Exception) {
                    ResourceUtils.getString(if (AppContext2.getCurrentActivity() is LiveVideoBaseActivity) R.string.ay else R.string.k2)
                }
            }
            4 -> {
                tvScoreLabel?.text = try {
                    NewResourceUtils.getString(R.string.a2z)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a2z)
                }
            }
        }

        // A null icon becomes an empty URL string.
        fragment.binding?.ivAvatar?.setImageUrl(selfRankInfo2.icon ?: "")

        val nickName = selfRankInfo2.name ?: ""
        val isNickName = selfRankInfo2.extPars?.get("is_nick_name")
        // Only an "is_nick_name" value of "1" runs the name through R.string.a4f. Otherwise the
        // raw name is shown, or an empty string if the name is null.
        if (isNickName == "1") {
            fragment.binding?.tvName?.text = ResourceHelper.getFormattedString(R.string.a4f, nickName)
        } else {
            fragment.binding?.tvName?.text = nickName
        }

        // The score views follow the same zero rule as tvRankNo. A non-zero score is formatted by
        // RoomUiHelper.formatWithCommas.
        if (score != 0L) {
            fragment.binding?.let {
                it.ivScoreIcon?.show()
                it.tvScore?.show()
                it.tvScore?.text = RoomUiHelper.formatWithCommas(score)
            }
        } else {
            fragment.binding?.let {
                it.ivScoreIcon?.hide()
                it.tvScore?.hide()
            }
        }
    }
}
