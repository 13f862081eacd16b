/*
 * Extends CommonBaseDialog with an optional listener that is called when the dialog is dismissed
 * by a touch outside it. It also adds a factory that fills the head, middle and bottom areas from
 * three views. init is overridden to do nothing, so any setup must come from the builder passed to
 * the constructor.
 */
package sg.dalvadex.live.blacklist

import android.content.DialogInterface
import android.view.View
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.ixvalin.live.uidesign.dialog.base.around.builder.CommonBaseDialogBuilder

/**
 * 公共样式提示弹窗
 *
 */
class CommonBlacklistDialog : CommonBaseDialog {

    var dismissOutsideListener: DialogInterface.OnDismissListener? = null

    constructor() : super()
    constructor(builder: CommonBaseDialogBuilder) : super(builder)

    companion object {

        // JvmStatic lets Java code call the factory on the class without going through Companion.
        @JvmStatic
        fun createCustomDialog(headView: View?, middleView: View?, bottomView: View?): CommonBlacklistDialog {
            val builder = CommonBaseDialogBuilder()
            builder.headAreaView(headView)
            builder.middleAreaView(middleView)
            builder.bottomAreaView(bottomView)
            return CommonBlacklistDialog(builder)
        }
    }

    override fun dismissByOutside() {
        super.dismissByOutside()
        // onDismiss receives null instead of a DialogInterface, so listeners must not rely on
        // their argument.
        dismissOutsideListener?.onDismiss(null)
    }

    override fun init() {}
}
