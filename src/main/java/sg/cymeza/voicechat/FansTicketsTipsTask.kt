/*
 * Builds a one-line tip in a TextView that shows each fan's round avatar, name and ticket count,
 * after fetching all their profiles in one suspend call.
 */
package sg.cymeza.voicechat

import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.widget.TextView
import sg.dalvadex.live.aidl.UserInfoStruct

class FansTicketsTipsTask(private val uids: List<Int>, private val showHeader: Boolean, private val totalCount: Int, private val tipView: TextView, private val ticketCounts: Map<Int, Int>) {

    suspend fun setupTips() {
        val map = UserInfoQuery.queryUserInfo(uids.toSet(), UserFieldFilter.FULL_PROFILE, ResultCode2.CODE_103)
        val spannableBuilder = SpannableStringBuilder()
        val prefix = if (showHeader) ResourceUtils.getString(R.string.lu) else ""
        spannableBuilder.append(prefix)
        var count = 0
        // Keeps the order of uids, pairs each uid with its profile and its ticket count (0 if
        // absent), and drops any uid that has no profile.
        uids.map { uid -> Triple(uid, map[uid], ticketCounts[uid] ?: 0) }
            .filter { it.second != null }
            .forEach {
                count++
                val uit = requireNotNull(it.second)
                // The "img" placeholder is the three characters covered by the image span below,
                // which is why the span runs from length - 3 to length.
                spannableBuilder.append("  " + "img")
                val drawable = ResourceHelper.getDrawable(R.drawable.vb)
                // Loads the avatar from headUrl (or an empty string if it is null), sizes it to 20
                // dp square and gives it a callback tied to tipView.
                val bitmapLoader = BitmapLoader((uit.headUrl ?: ""), drawable, CircularPostprocessor(), 6 * 65L).apply {
                    DimenUtils.dpToPx(20f).let { setBounds(0, 0, it, it) }
                    callback = TextDrawableCallback(tipView)
                }
                spannableBuilder.setSpan(UrlImageSpan(bitmapLoader), spannableBuilder.length - 3, spannableBuilder.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableBuilder.append(" ${uit.name ?: ""}" + "  x" + it.third)
            }
        // An ellipsis is added only when exactly three users were shown and totalCount says there
        // are more, e.g. 3 shown out of 5.
        if (count == 3 && totalCount > 3) {
            spannableBuilder.append(" " + "...")
        }
        YYLog.info("FansTicketsUtils#", "setupTips spannableBuilder: $spannableBuilder")
        tipView.text = spannableBuilder
        // The minimum height matches the 20 dp avatar size.
        tipView.minHeight = DimenUtils.dpToPx(20f)
    }
}
