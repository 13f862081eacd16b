/*
 * Builds a dialog from up to three caller views, which a CommonBaseDialogBuilder places in the
 * head, middle and bottom areas before the builder goes to the base class. Its init override does
 * no work of its own.
 */
package sg.ixvalin.live.uidesign.dialog.alert

import android.view.View
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.ixvalin.live.uidesign.dialog.base.around.builder.CommonBaseDialogBuilder

class CommonCustomDialog : CommonBaseDialog {
    constructor(): super()

    constructor(builder: CommonBaseDialogBuilder) : super(builder)

    override fun init() {

    }

    companion object {
        /**
         * Creates a CommonCustomDialog with the given views as the top, middle and bottom areas.
         *
         * @return the CommonCustomDialog instance
         */
        @JvmStatic
        fun createCustomDialog(
            header: View?,
            middle: View?,
            bottom: View?
        ): CommonCustomDialog {
            // Static entry point for Java callers, which delegates to create.
            return create(header,middle,bottom)
        }

        /**
         * Create CommonCustomDialog instance
         */
        fun create(
            header: View?, middle: View?,
            bottom: View?
        ): CommonCustomDialog {
            val builder =
                CommonBaseDialogBuilder()

            // Any of the three views may be null, and each is handed to the builder as given.
            builder.headAreaView(header)
            builder.middleAreaView(middle)
            builder.bottomAreaView(bottom)
            return CommonCustomDialog(builder)
        }
    }
}
