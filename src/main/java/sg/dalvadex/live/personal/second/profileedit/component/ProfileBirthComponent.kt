/*
 * Drives the birthday row of the profile edit page. The row shows the view model's birthday
 * string, and a tap asks the view model to open a date dialog. dateDialogEvent then makes this
 * component run the screen action. The chosen date comes back through onDateSet and is passed to
 * updateBirthday as a string.
 */
package sg.dalvadex.live.personal.second.profileedit.component

import com.yy.iheima.widget.dialog.DatePickerDialogFragment
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.NewResourceUtils
import sg.dalvadex.live.personal.second.profileedit.ActivityProfileEditBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenActionFunction
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.widget.picker.dialog.DateDialog

class ProfileBirthComponent(
    help: ComponentHelp<*>, binding: ActivityProfileEditBinding
) : AbsProfileEditComponent(help, binding), DatePickerDialogFragment.DateSetListener {
    internal var dateDialog: DateDialog? = null

    /**
     * month is shifted by one and no part is zero-padded, so (1999, 0, 5) becomes "1999-1-5".
     */
    override fun onDateSet(year: Int, month: Int, day: Int) {
        val stringBuilder = year.toString() + "-" + (month + 1) + "-" + day
        editViewModel.updateBirthday(stringBuilder)
    }

    override fun onCreate(owner: LifecycleProvider) {
        super.onCreate(owner)
        val titleView = binding.profileEditAge.titleView
        titleView.text =
            try {
                // Falls back to ResourceUtils when NewResourceUtils throws.
                NewResourceUtils.getString(R.string.a6a)
            } catch (ex: Exception) {
                ResourceUtils.getString(R.string.a6a)
            }
        AppUtils.appendIcon(titleView)
        binding.profileEditAge.setDebouncedClickListener { editViewModel.showDateDialog() }
        // A null birthday leaves the row's content text empty.
        editViewModel.birthday.observe(this) { birthday: String? ->
            binding.profileEditAge.contentView.text = birthday
        }
        // The view model asks for the picker; this component shows it.
        editViewModel.dateDialogEvent.observe(this) {
            ScreenActionFunction(this, 3).invoke()
        }
    }
}
