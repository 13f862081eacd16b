/*
 * Packs one of two deferred UI jobs into a Runnable, chosen by which public constructor built it.
 * The first notifies each audio listener of a change and gives range listeners the offset held in
 * an IntRef. The second focuses an EditText, sets resize soft-input mode on the window, and shows
 * the keyboard.
 */
package sg.cymeza.voicechat

import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import kotlin.jvm.internal.Ref

internal class DeferredUiAction2 private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val flags: Int,
    private val third: Any?
) : Runnable {

    /**
     * The Ref holders are read only when run() executes, so values written to them after
     * construction are the ones delivered.
     */
    constructor(
        listeners: Ref.ObjectRef<out Iterable<AudioListener>?>,
        reason: Int,
        startOffset: Ref.IntRef,
        endOffset: Ref.LongRef
    ) : this(0, listeners, startOffset, reason, endOffset)

    constructor(
        view: EditText,
        window: Window,
        inputMethodManager: InputMethodManager
    ) : this(1, view, window, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, inputMethodManager)

    override fun run() {
        when (kind) {
            0 -> {
                val changed = first as Ref.ObjectRef<Iterable<AudioListener>?>
                val id = second as Ref.IntRef
                val reason = flags
                val endOffset = third as Ref.LongRef
                // The listener holder must be non-null by the time this runs, or !! throws.
                for (item in changed.element!!) {
                    when (item) {
                        is RangeListener -> item.onRangeChanged(reason, id.element)
                        else -> item.onStateChanged(reason)
                    }
                }
            }

            else -> {
                val view = first as View
                val window = second as Window
                val mode = flags
                val inputMethodManager = third as InputMethodManager
                // The view is focused first because showSoftInput acts on the focused view.
                view.requestFocus()
                window.setSoftInputMode(mode)
                inputMethodManager.showSoftInput(view, 1)
            }
        }
    }
}
