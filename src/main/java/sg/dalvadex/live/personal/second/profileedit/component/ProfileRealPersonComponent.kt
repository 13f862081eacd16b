/*
 * Shows the real-person verification row only while realPersonLiveData holds true, and starts
 * verification through the view model on click. Each onResume reloads the certification status of
 * the held user info from the service config, then hands userInfo to reemitLast.
 */
package sg.dalvadex.live.personal.second.profileedit.component

import sg.cymeza.voicechat.setDebouncedClickListener
import android.os.RemoteException
import android.view.View
import androidx.lifecycle.Observer
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.LifecycleProvider
import sg.dalvadex.live.personal.second.profileedit.ActivityProfileEditBinding
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.ViewExtensions

class ProfileRealPersonComponent(help: ComponentHelp<*>, binding: ActivityProfileEditBinding) :
    AbsProfileEditComponent(help, binding) {

    override fun onCreate(pc: LifecycleProvider) {
        setDebouncedClickListener(binding.profileRealPerson) {
            editViewModel.startRealPersonVerify(getCompatActivity())
        }
        editViewModel.realPersonLiveData.observe(
            this,
            Observer {
                // Both null and false hide the row.
                binding.profileRealPerson.visibility = if (it == true) View.VISIBLE else View.GONE
            }
        )
    }

    override fun onResume(pc: LifecycleProvider) {
        super.onResume(pc)
        val userInfo = editViewModel.userInfo
        val userData = userInfo.value
        if (userData != null) {
            // A null config, a null status, an unbound service or a RemoteException each give 0.
            val certStat = try {
                ServiceGlobals.getConfig()?.getCertStat() ?: 0
            } catch (e: YYServiceUnboundException) {
                0
            } catch (e: RemoteException) {
                0
            }
            // The status is changed in place on the object that the LiveData already holds.
            userData.certStat = certStat
        }
        // This is called even when there is no user data yet.
        BaseViewModel.reemitLast(userInfo, false)
    }
}
