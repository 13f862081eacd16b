/*
 * Holds an optional whole view and builds a dialog of the reified type through reflection, by
 * looking up its constructor that takes a Context and a CommonBaseDialogBuilder.
 */
package sg.ixvalin.live.uidesign.dialog.base.around.builder

import android.content.Context
import android.view.View

import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog

open class CommonBaseAreaViewBuilder {
    var wholeView: View? = null

    inline fun <reified T : CommonBaseDialog> build(): T {
        val clazzConstructor = T::class.java.getDeclaredConstructor(Context::class.java, CommonBaseDialogBuilder::class.java)
        return clazzConstructor.newInstance(this)
    }
}
