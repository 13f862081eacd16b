/*
 * Collects the root, head, middle and bottom views of a dialog layout, then creates the dialog of
 * the reified type through reflection from its constructor that takes this builder.
 */
package sg.ixvalin.live.uidesign.dialog.base.around.builder

import android.view.View

import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog

/**
 * 弹窗通用布局的布局View的Builder
 **/
class CommonBaseDialogBuilder {
    var rootView: View? = null
    var headView: View? = null
    var bottomView: View? = null
    var middleView: View? = null

    /**
     * Unlike the other setters, this one takes a non-null view.
     */
    fun wholeAreaView(view: View) {
        rootView = view
    }

    fun middleAreaView(view: View?) {
        middleView = view
    }

    fun headAreaView(view: View?) {
        headView = view
    }

    fun bottomAreaView(view: View?) {
        bottomView = view
    }

    inline fun <reified T : CommonBaseDialog> build(): T {
        return try {
            val clazz = T::class.java
            clazz.getDeclaredConstructor(CommonBaseDialogBuilder::class.java).newInstance(this)
        } catch (e: Exception) {
            object : CommonBaseDialog() {
                override fun init() {

                }

            } as T
        }
    }
}
