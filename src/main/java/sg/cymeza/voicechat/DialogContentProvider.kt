/*
 * Supplies a bottom dialog's layout. createRootView inflates R.layout.ow without attaching it.
 * createContainer then looks up content_container in the dialog's root view. Both methods are
 * final, so subclasses cannot replace them.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog

open class DialogContentProvider : AdjustNothingBottomDialogCallback() {

    final override fun createRootView(
        dlgFrag: CommonBaseDialog,
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(R.layout.ow, container, false)
    }

    final override fun createContainer(dlgFrag: CommonBaseDialog): View? {
        // Returns null while the dialog has no root view yet, so this only works after
        // createRootView has run.
        return dlgFrag.rootView?.findViewById(R.id.content_container)
    }
}
