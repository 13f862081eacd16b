/*
 * Reacts to a client-info result by choosing an error description and showing it in a one-button,
 * cancelable alert on the current activity. Result code 2 uses R.string.kf; other codes use the
 * resmsg entry from the map. Both paths fall back to R.string.k7 when the text is empty. The alert
 * is tagged IpBlackListDialog and is not shown again while a dialog with that tag is showing.
 */
package sg.cymeza.voicechat

import android.os.IBinder
import androidx.fragment.app.FragmentActivity

class VisitorLoginCallback : IClientInfoResultListener {

    override fun onResultCode(resultCode: Int) {

    }

    override fun onResultMap(resultCode: Int, paramsMap: MutableMap<Any?, Any?>?) {
        LogFacade.info(
            "VisitorLoginUtils",
            "onGetSuccess() data:$paramsMap"
        )
        var description: String
        if (resultCode == 2) {
            // If NewResourceUtils throws, ResourceUtils.getString2 is tried for the same resource.
            description = try {
                NewResourceUtils.getString(R.string.kf)
            } catch (e: Exception) {
                ResourceUtils.getString2(R.string.kf)
            }
            if (description.isEmpty()) {
                description = NewResourceUtils.getString(R.string.k7)
            }
        } else {
            // A null map, a missing key or a non-string resmsg all fall back to k7.
            val resData = paramsMap?.get("resmsg")
            description = if (resData is String) {
                resData.ifEmpty { NewResourceUtils.getString(R.string.k7) }
            } else {
                NewResourceUtils.getString(R.string.k7)
            }
        }
        val context = AppContext2.getCurrentActivity()
        // Nothing is shown unless the current activity is a FragmentActivity, because the dialog
        // needs its supportFragmentManager.
        if (context is FragmentActivity) {
            val fragmentManager = context.supportFragmentManager
            if (DialogFragmentUtils.isAnyDialogShowing(
                    fragmentManager,
                    "IpBlackListDialog"
                )
            ) {
                return
            }
            val siMessageDialog = CommonAlertBuilder().apply {
                setDescription(description)
                addButton(
                    activity = context, flag = 1, title = NewResourceUtils.getString(
                        R.string.aid
                    ), listener = null
                )
                cancelable = true
            }.build()
            siMessageDialog.show(fragmentManager, "IpBlackListDialog")
        }
    }

    override fun asBinder(): IBinder? {
        return null
    }
}
