/*
 * Shows a two-button guide dialog on the current activity and records that the float window
 * permission guide was shown.
 */
package sg.cymeza.voicechat

import android.app.Activity

class ShowDialogRunnable : Runnable {
    override fun run() {
        val activity: Activity? = AppContext2.getCurrentActivity()
        // When there is no current activity, or it is not a CompatBaseActivity, nothing is shown
        // and the flag stays unset, so the guide can appear on a later run.
        if (activity is CompatBaseActivity) {
            val compatBaseActivity: CompatBaseActivity = activity
            val builder = CommonAlertBuilder()
            builder.setTitle(compatBaseActivity.getString(R.string.l3))
            builder.setDescription(compatBaseActivity.getString(R.string.l0))
            // Button 1 confirms through a listener bound to this activity, and button 2 cancels.
            builder.addButton(
                compatBaseActivity,
                1,
                compatBaseActivity.getString(R.string.l1),
                GuideConfirmListener(
                    compatBaseActivity
                )
            )
            builder.addButton(
                compatBaseActivity,
                2,
                compatBaseActivity.getString(R.string.l2),
                GuideCancelListener()
            )
            builder.build()
                .show(compatBaseActivity.getSupportFragmentManager(), CommonAlertDialog.TAG)
            // The report and the shown flag are written only after show is called.
            EventReporter.report("1")
            SettingsStore.hadShowFloatWindowPermissionGuide = true
        }
    }
}
