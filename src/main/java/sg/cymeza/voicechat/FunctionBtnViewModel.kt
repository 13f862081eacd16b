package sg.cymeza.voicechat

import android.view.View

/** One button of the room's function bar and more panel, cached per activity by FunctionBtnManager. */
interface FunctionBtnViewModel {
    fun getMargin(): Int

    fun getSize(): Int

    fun isVisible(): Boolean

    fun onHide()

    fun onAttach()

    fun onDetach() {}

    /** The view shown in the more panel grid. */
    fun getPointView(): View?

    /** The view shown in the bottom bar. */
    fun getAltView(): View?
}
