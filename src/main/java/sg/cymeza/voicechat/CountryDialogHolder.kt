package sg.cymeza.voicechat

import android.os.IBinder
import sg.dalvadex.live.home.tabroom.multi.country.CountrySelectDialog

/** Receives the country tab list for the country select dialog and hands it to the dialog on the main thread. */
class CountryDialogHolder(@JvmField val dialog: CountrySelectDialog) : PullTabEntranceListListener {
    /** Fills the dialog's list with the tabs. */
    override fun onEntranceListChanged(entrances: MutableList<Any?>?) {
        ThreadUtils2.post(DeferredUiTask(1, this, entrances ?: ArrayList<Any?>()))
    }

    /** The list could not be loaded: the dialog shows its empty view. */
    override fun onEntranceStatusChanged(status: Int) {
        ThreadUtils2.post(DispatchRunnable10(this, 5))
    }

    override fun asBinder(): IBinder? = null
}
