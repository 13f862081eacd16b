/*
 * Opens a web dialog when invoked with a WebDialogInfo. It logs the event, picks a dialog height
 * from the screen orientation, fills a CommonWebDialog.Builder with the info's URL and fixed
 * styling, and shows the dialog on the component view's fragment manager under the info's tag.
 */
package sg.cymeza.voicechat

import android.content.res.Configuration

import kotlin.jvm.functions.Function1

import sg.dalvadex.live.pk.common.view.setting.PkSettingsComponent
import sg.dalvadex.live.web.CommonWebDialog

class PkWebDialogOpener(private val fragment: PkSettingsComponent) : Function1<WebDialogInfo, Unit> {
    override fun invoke(arg: WebDialogInfo) {
        LogFacade.info(
            "CommonPK_PkSettings_PkSettingsComponent",
            "observeUIEvent: openWebDialog.observe=$arg"
        )
        val builder = CommonWebDialog.Builder()
        val info = arg

        val mFragmentManager = fragment.view.supportFragmentManager
        val display = ViewUtils2.display
        // In landscape the height is the display height minus 40dp; otherwise it comes from
        // BarcodeUtils for the current activity. The first element of each pair, a width, is
        // discarded.
        val (_, mHeight) = if (AppUtils4.getResources2().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtils.dpToPx(375f) to AppUtils4.getDisplayMetrics2().heightPixels - ScreenUtils.dpToPx(
                40f
            )
        } else {
            AppUtils4.getDisplayMetrics2().widthPixels to BarcodeUtils.getDialogHeight(
                AppContext2.currentActivity()
            )
        }
        val mUrl = info.url
        builder.url = mUrl
        builder.height = mHeight
        builder.radius = 0
        builder.navStyle = 0
        builder.background = ResourceHelper.getColor(R.color.ga)
        builder.topMargin = ScreenUtils.dpToPx(24)
        builder.build()
            .show(mFragmentManager, info.tag)
    }

}
