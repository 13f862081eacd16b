/*
 * Wires the profile edit page's shared controls to the view model: the back button, closing the
 * page, error and toast feedback, and what happens after a save. In onCreate it observes the view
 * model's events. Save results and field events both end in handleBackPress, and errors open a
 * dialog. While attached, the component is also registered as the LoadableView in the service
 * registry, and that entry is removed on detach.
 */
package sg.dalvadex.live.personal.second.profileedit.component

import android.widget.Toast
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LoadableView
import sg.cymeza.voicechat.LogFacade
import sg.dalvadex.live.personal.second.profileedit.ActivityProfileEditBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.core.base.DialogBuilder
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.cymeza.voicechat.setDebouncedClickListener

class CommonIProfileEditComponent(
    help: ComponentHelp<*>, binding: ActivityProfileEditBinding
) : AbsProfileEditComponent(help, binding), LoadableView {

    override fun onCreate(owner: LifecycleProvider) {
        super.onCreate(owner)
        binding.profileEditBack.setDebouncedClickListener { getCompatActivity().onBackPressed() }
        editViewModel.loadState.observe(this) { }
        // Any pageEvent emission closes the activity, whatever value it carries.
        editViewModel.pageEvent.observe(this) {
            getCompatActivity().finish()
        }
        // A non-String error payload reaches the dialog as a null message instead of failing the
        // cast.
        editViewModel.errorEvent.observe(this) { error ->
            showUpdateErrorDialog(
                error as? String
            )
        }
        // A save result goes through onRefreshed, which is also the LoadableView entry point
        // registered below, so both routes end in handleBackPress.
        editViewModel.saveResult.observe(this) {
            onRefreshed()
        }
        editViewModel.toast.observe(this) { msg: String? ->
            Toast.makeText(
                view.getActivity(),
                msg,
                Toast.LENGTH_SHORT
            ).show()
        }
        editViewModel.fieldEvent.observe(this) {
            editViewModel.handleBackPress()
        }
    }

    override fun attachParams(manager: ServiceRegistry) {
        super.attachParams(manager)
        // detachParams removes the entry under this same LoadableView key.
        manager.register(LoadableView::class.java, this)
    }

    override fun detachParams(manager: ServiceRegistry) {
        super.detachParams(manager)
        manager.remove(LoadableView::class.java)
    }

    override fun onRefreshed() {
        editViewModel.handleBackPress()
    }

    fun showUpdateErrorDialog(msg: String?) {
        // Progress is hidden before the finished check, so the spinner is cleared even when no
        // dialog can be shown.
        view.hideProgress()
        // No dialog is shown on a finishing or finished activity, so the error is only logged.
        if (view.isFinished()) {
            LogFacade.debug(
                "CommonProfileEditComponent",
                "showUpdateErrorDialog() fail, activity finishing or finished, return"
            )
            return
        }

        val builder = DialogBuilder(
            view.getActivity(),
            "PROFILE_EDIT_ERROR_TAG"
        )
        builder.message(msg)
        builder.cancelable = true
        builder.cancelableSet = true
        builder.canceledOnTouchOutside = true
        builder.canceledOnTouchOutsideSet = true
        builder.positiveText(R.string.a9n)
        builder.negativeText(R.string.jg)
        // Giving up on the failed save leaves the page; the positive button only closes the dialog.
        builder.onNegativeClick = IBaseDialog.ActionListener { _, _ -> getCompatActivity().finish() }
        builder.onPositiveClick = IBaseDialog.ActionListener { _, _ -> }
        // The dialog is shown through the page's fragment manager.
        builder.build().show(view.getFragmentManager())
    }
}
