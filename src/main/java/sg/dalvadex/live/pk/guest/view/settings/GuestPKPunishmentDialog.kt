/*
 * Menu dialog that offers three punishment entries and checks the one whose code matches the saved
 * mode. Picking an entry reports it through GuestPkHelper and sends SELECT_PUNISHMENT_CHANGE to
 * the activity-scoped view model. The NoticeEvent entry opens GuestPKCustomPunishDialog instead
 * when no custom text is saved yet. That entry's edit icon always opens the editor. The menu
 * dismisses after any pick.
 */
package sg.dalvadex.live.pk.guest.view.settings

import android.graphics.drawable.Drawable
import androidx.fragment.app.createViewModelLazy
import sg.cymeza.voicechat.ArrayListFactory
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.CommonUtils
import sg.cymeza.voicechat.GuestPkHelper
import sg.cymeza.voicechat.PkPrefKeys
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.UiEvent
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.lazyNone
import sg.dalvadex.live.pk.common.view.widget.BasePKMenuDialog
import sg.dalvadex.live.pk.guest.models.GuestPkViewModel

class GuestPKPunishmentDialog : BasePKMenuDialog<UiEvent>() {


    private val guestPKVM: GuestPkViewModel by createViewModelLazy(GuestPkViewModel::class, { requireActivity().viewModelStore }, factoryProducer = { requireActivity().defaultViewModelProviderFactory })



    /**
     * Entries in order are LoadingEvent, FailureEvent, then a NoticeEvent holding the saved custom
     * text, which may be empty.
     */
    override fun getData(): List<UiEvent> {
        var string = PkPrefKeys.customPunishment

        val firstStartEvent = UiEvent.NoticeEvent(string)

        var loadingEvent = UiEvent.LoadingEvent

        var failureEvent = UiEvent.FailureEvent

        return ArrayListFactory.of(loadingEvent, failureEvent,firstStartEvent)
    }



    /**
     * Sets the height inside a post so it applies after the root has been laid out.
     */
    override fun init() {
        super.init()
        val container = binding.root
        container.post {
            ViewUtils2.setHeight(DIALOG_HEIGHT, container)
        }
    }

    override fun getItemText(value: UiEvent, index: Int): CharSequence {

        return GuestPkHelper.getPkStatusText(value)
    }

    /**
     * Compares codes only, so the NoticeEvent shows as checked whatever text it carries.
     */
    override fun isItemChecked(value: UiEvent, index: Int): Boolean {

        return value.code ==

                GuestPkHelper.parseGuestPkState(PkPrefKeys.selectPunishmentMode).code
    }



    override fun onItemSelected(value: UiEvent, index: Int) {

        // Reporting an empty custom text would send a blank punishment, so the editor opens
        // instead, and the editor does the reporting itself on confirm.
        if(value is UiEvent.NoticeEvent){
            if(PkPrefKeys.customPunishment.isEmpty()){
                GuestPKCustomPunishDialog.newInstance(activity).show(parentFragmentManager)
            }else{
                GuestPkHelper.reportGuestPkStatus(value)
                guestPKVM.sendEvent(GuestPkViewModel.SimpleEvent.SELECT_PUNISHMENT_CHANGE)
            }
        }else{
            GuestPkHelper.reportGuestPkStatus(value)
            guestPKVM.sendEvent(GuestPkViewModel.SimpleEvent.SELECT_PUNISHMENT_CHANGE)
        }
        dismiss()
    }

    override fun getSpecialIcon(value: UiEvent, index: Int): Drawable? {
        // Only the NoticeEvent gets an icon: a 24dp edit drawable tinted with color a.
        var icon = if (value is UiEvent.NoticeEvent){
            CommonUtils.loadScaledDrawable(
                R.drawable.svg_common_icon_edit,
                ResourceHelper.getColor(R.color.a),
                DimenUtils.dpToPx(24f),
                DimenUtils.dpToPx(24f)
            )
        }else{
            null
        }

        return icon
    }

    /**
     * Opens the editor even when text is already saved, so existing text can be changed.
     */
    override fun onSpecialIconClick(value: UiEvent, index: Int) {
        if(value is UiEvent.NoticeEvent){
            GuestPKCustomPunishDialog.newInstance(activity).show(parentFragmentManager)
            dismiss()
        }
    }

    companion object {
        const val TAG = "GroupPkSwitchForGuestDialog"


        /**
         * Converted from 280dp once, on first use.
         */
        private val DIALOG_HEIGHT by lazyNone {
            DimenUtils.dpToPx(280)
        }

    }
}
