/*
 * Shows the post ban dialog, or a short toast when there is no ban information. The remaining
 * time, the ban label and the ban type choose the message, and the appeal status chooses the
 * appeal text. Each plain string is read from NewResourceUtils, with ResourceUtils used if that
 * throws.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.dalvadex.live.post.detail.dialog.PublishBannedDialog

object PublishBanDialogHelper {

    @JvmStatic
    fun showBannedDialog(host: androidx.fragment.app.FragmentActivity?, banInfo: PostBanInfo?, dialogFrom: String, banType: String) {
        if (banInfo == null) {
            val message = try {
                NewResourceUtils.getString(sg.cymeza.voicechat.post.R.string.ar7)
            } catch (e: java.lang.Exception) {
                ResourceUtils.getString(sg.cymeza.voicechat.post.R.string.ar7)
            }

            ToastUtils.showToast(Toast.LENGTH_SHORT, message)
            return
        }
        // Both timestamps are in seconds. Device time is used when the server time is missing, and
        // a missing end counts as 0. For example, 1000 minus 400 gives 600, while an end already
        // past gives a negative value that the next line clamps to 0.
        val remaining = (banInfo.denyCancelTs ?: 0L) - (banInfo.serverNowTs ?: (System.currentTimeMillis() / 1000L))
        val duration: Long = if (remaining < 0) 0L else remaining
        val durationText = TimeUtils2.formatDuration(duration)
        val banLabel = banInfo.banLabel
        val content = if (banLabel.isNullOrEmpty()) {
            NewResourceUtils.getString(
                if (banType == "6") sg.cymeza.voicechat.post.R.string.aps else sg.cymeza.voicechat.post.R.string.aqo,
                durationText
            )
        } else {
            NewResourceUtils.getString(
                if (banType == "6") sg.cymeza.voicechat.post.R.string.apt else sg.cymeza.voicechat.post.R.string.aqp,
                LocalizationLookup.lookup(banLabel),
                durationText
            )
        }

        val appealResId = if (banInfo.appealStatus == "1") R.string.ih else R.string.`is`
        val appealText = try {
            NewResourceUtils.getString(appealResId)
        } catch (e: java.lang.Exception) {
            ResourceUtils.getString(appealResId)
        }
        val title = try {
            NewResourceUtils.getString(R.string.iu)
        } catch (e: java.lang.Exception) {
            ResourceUtils.getString(R.string.iu)
        }
        val confirmText = try {
            NewResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aqm)
        } catch (e: java.lang.Exception) {
            ResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aqm)
        }

        // With a null host, the dialog is built but not shown.
        PublishBannedDialog.newInstance(title, content, appealText, confirmText, banInfo.appealUrl.orEmpty(), dialogFrom, banType, banInfo.appealStatus, durationText).show(host?.supportFragmentManager ?: return)
    }
}
