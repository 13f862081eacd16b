/*
 * Handles the result of a ban check. A null result, or one with no future deny-cancel timestamp,
 * counts as not banned. The callback always receives the banned flag first. Only when the user is
 * banned and the context is a FragmentActivity does it build and show the publish-banned dialog,
 * with the remaining ban time and the appeal state.
 */
package sg.cymeza.voicechat

import android.content.Context

import android.widget.Toast
import androidx.fragment.app.FragmentActivity

import sg.dalvadex.live.post.ban.proto.BanResultInfo
import sg.dalvadex.live.post.detail.dialog.PublishBannedDialog

/**
 * Reports the ban state to [callback] and, when banned, shows the publish-banned dialog.
 */
class BanResultHandler(
    val context: Context,
    val callback: ((Boolean) -> Unit)?
) : Function1<Any?, Unit> {

    /**
     * The value is fixed at 112, so dialogFrom is always "2" and banType is always "5".
     */
    val how_gangster_i_am = 112

    private val dialogFrom = when (how_gangster_i_am) {
        112 -> "2"
        113 -> "3"
        else -> "0"
    }

    private val banType = when (how_gangster_i_am) {
        112 -> "5"
        113 -> "6"
        else -> "0"
    }

    // Reads a string through the new resource lookup, falling back to the old one
    private fun getStringSafely(id: Int): String {
        return try {
            NewResourceUtils.getString(id)
        } catch (e: Exception) {
            ResourceUtils.getString(id)
        }
    }

    override fun invoke(it: Any?) {
        val result = it as BanResultInfo?
        val isBanned = result != null && result.getDenyCancelTs() > 0
        callback?.invoke(isBanned)
        if (isBanned) {
            val banCtx = context
            if (banCtx is FragmentActivity) {
                if (result == null) {
                    ToastUtils.showToast(Toast.LENGTH_SHORT, getStringSafely(sg.cymeza.voicechat.post.R.string.ar7))
                    return
                }
                // The server's current time in seconds is preferred. The device clock, converted
                // to seconds, is used when the ext map has no entry.
                val serverNow = result.getExt()["server_now_ts"]?.toLong()
                    ?: (System.currentTimeMillis() / 1000)
                // For example, a deny-cancel time of 1000 and a current time of 400 leave 600 s. A
                // time already past is clamped to 0.
                val remainSec = (result.getDenyCancelTs() - serverNow).coerceAtLeast(0L)
                val delay = TimeUtils2.formatDuration(remainSec)
                // With no sub-label the dialog shows generic ban text. Otherwise it also shows the
                // localized sub-label before the duration.
                val content = if (result.getSubLabelId().isEmpty()) {
                    NewResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aqo, delay)
                } else {
                    NewResourceUtils.getString(
                        sg.cymeza.voicechat.post.R.string.aqp,
                        LocalizationLookup.lookup(result.getSubLabelId()),
                        delay
                    )
                }
                // An appeal status of "1" selects the ih tip text. Every other status selects the
                // other tip.
                val res = if (result.getBanAppealStatus().toString() == "1") {
                    R.string.ih
                } else {
                    R.string.`is`
                }
                val tip = getStringSafely(res)
                val fk = PublishBannedDialog.newInstance(
                    getStringSafely(R.string.iu), content, tip,
                    getStringSafely(sg.cymeza.voicechat.post.R.string.aqm),
                    result.getBanApplyUrl(),
                    dialogFrom, banType,
                    result.getBanAppealStatus().toString(),
                    delay
                )
                // A context that is not a FragmentActivity gets the callback but no dialog.
                fk.show(banCtx.supportFragmentManager)
            }
        }
    }
}
