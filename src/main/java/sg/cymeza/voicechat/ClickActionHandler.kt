/*
 * One View.OnClickListener serves several screens. The constructor pairs a target object with
 * actionType, and onClick casts target to the class that actionType expects, so a mismatched pair
 * throws ClassCastException on the first click. Type 2 opens a game link either through the deep
 * link router or as an in-room web dialog. Any other type reports a personal page action and then
 * opens the feedback page in the web process.
 */
package sg.cymeza.voicechat

import android.view.View
import com.yy.iheima.util.clipimage.CommonUploadingDialog
import sg.dalvadex.live.component.common.ui.LiveRoomUIComponent
import sg.dalvadex.live.personal.primary.PersonReport
import sg.dalvadex.live.personal.primary.components.AbsPersonalComponent
import sg.dalvadex.live.personal.primary.components.PersonalFunctionComponent
import sg.dalvadex.live.web.CommonWebDialog

// Shared click listener: actionType picks the handler for the target
// (0 upload dialog, 1 room UI, 2 interactive game entry, otherwise the feedback page).
class ClickActionHandler(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> CommonUploadingDialog.handleClick(target as CommonUploadingDialog, view)
            1 -> {
                val component = target as LiveRoomUIComponent
                // Type 1 does nothing beyond switching the room activity's orientation.
                component.liveActivity.switchOrientation()
            }
            2 -> {
                val entry = target as GameEntranceItem
                val url = entry.gameInfo.link
                val openType = entry.gameInfo.showTypeValue
                // A null or blank link skips opening anything, but the click is still reported
                // below.
                if (!url.isNullOrBlank()) {
                    val activity = entry.activity()
                    YYLog.verbose("LiveInteractiveGameControl", "showWebDialogInsideRoom: url=" + url)
                    // When the activity is finished, neither the deep link nor the dialog is
                    // opened.
                    if (!activity.isFinished()) {
                        if (DeepLinkUtil.isDeepLink(url)) {
                            DeepLinkRouter.route(null, url, null)
                        } else {
                            // Drop any web dialog still showing before opening a new one.
                            DialogFragmentUtils.dismissDialogs(activity.getFragmentManager(), "dialog_living_activity_web")
                            val builder = CommonWebDialog.Builder()
                            builder.url = url
                            // A showTypeValue of 1 maps to builder showType 2 with no height set.
                            // Any other value maps to showType 0, with a height computed from the
                            // activity.
                            if (openType == 1) {
                                builder.showType = 2
                            } else {
                                builder.showType = 0
                                builder.height = WebDialogSizes.heightFor(activity)
                            }
                            builder.supportSendGift = true
                            // The dialog is shown under the same tag that was just dismissed, so
                            // the next click finds and removes this dialog first.
                            builder.build().show(activity.getFragmentManager(), "dialog_living_activity_web")
                        }
                    }
                }
                GameEntranceReporter.reportClick()
            }
            else -> {
                // target must be a PersonalFunctionComponent; it is used through its
                // AbsPersonalComponent type to read the launch data.
                val component: AbsPersonalComponent = target as PersonalFunctionComponent
                // The report carries the viewed user's uid and enterFrom, and it is sent before
                // navigating.
                PersonReport.report(
                    3,
                    component.support.launch.userInfoStruct.uid,
                    1,
                    component.support.launch.enterFrom
                )
                val intentBuilder1 = EncoderUtils.createWebProcessRoute()
                intentBuilder1.putStringExtra(
                    "url",
                    "https://assets.example/live/pages/other/feedback/index.html"
                )
                // If NewResourceUtils throws, the same string id is read through ResourceUtils
                // instead.
                val title: String = try {
                    NewResourceUtils.getString(R.string.a9s)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a9s)
                }
                intentBuilder1.putStringExtra("title", title)
                intentBuilder1.putBooleanExtra("extra_title_from_web", false)
                intentBuilder1.putBooleanExtra("directly_finish_when_back_pressed", true)
                intentBuilder1.navigate()
            }
        }
    }
}
