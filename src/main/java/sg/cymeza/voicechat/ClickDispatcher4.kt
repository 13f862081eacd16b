/*
 * Dispatches clicks by kind: 0 forwards to a ClickableItem2's listener when one is set, 1 reports
 * the click and opens a web page in PrivilegeActivity, and any other value hands the click to
 * TimeDialog's cancel handler.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.personal.primary.PersonReport
import sg.dalvadex.live.personal.primary.components.PersonalFunctionComponent
import sg.dalvadex.live.svip.view.PrivilegeActivity
import sg.dalvadex.live.widget.picker.dialog.TimeDialog

class ClickDispatcher4(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as ClickableItem2).clickListener?.onClick(v)
            1 -> {
                target as PersonalFunctionComponent
                PersonReport.report(14, target.support.launch.userInfoStruct.uid, 1, target.support.launch.enterFrom)
                // The page URL carries the resolved country code and a theme value, which is 2 in
                // dark theme and 1 otherwise.
                val countryCode = CountryCodeUtil.resolveCountryCode(
                    AppContext2.getContext(),
                    true
                )
                val i = if (ThemeUtils.IS_DARK) 2 else 1
                PrivilegeActivity.Launcher.start(
                    v.context,
                    "https://static.webapp.example/live/pages/other/task-center/index.html?countryCode=$countryCode&theme=$i"
                )
            }
            else -> TimeDialog.onCancelClick(target as TimeDialog, v)
        }
    }
}
