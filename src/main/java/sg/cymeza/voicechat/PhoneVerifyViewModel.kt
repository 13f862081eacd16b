package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yy.iheima.util.Country
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sg.dalvadex.live.login.country.CountrySelectionActivity

/**
 * The phone-number page of phone login: the chosen country, the number typed so far, whether the
 * next button is enabled, and the events and toasts the page shows.
 */
class PhoneVerifyViewModel : ViewModel() {
    val scope: CoroutineScope
        get() = viewModelScope

    internal val _currentCountry = MutableLiveData<Country>(CountryLoader.DEFAULT_COUNTRY)
    val countryLiveData: LiveData<Country> = _currentCountry
    val recentPhone = MutableLiveData<String>("")
    val loginEnabled = MutableLiveData<Boolean>(false)
    /** Where the page goes next. */
    val eventFlow = MainThreadLiveData<PhoneVerifyState>()
    val toastEvent = MainThreadLiveData<PhoneVerifyState>()
    /** True while a request for this number runs. */
    val loading = MainThreadLiveData<Boolean>()

    fun saveCurrentPhone(phone: String) {
        recentPhone.value = phone
        // The next step is allowed once some digits are typed.
        loginEnabled.value = phone.isNotBlank()
    }

    fun updateCountry(country: Country?) {
        if (country == null) {
            LogFacade.info(TAG, "updateCountry() country is null")
            return
        }
        _currentCountry.value = country
    }

    /** Opens the country list; the choice comes back with request code 12289. */
    fun chooseCountry(activity: Activity) {
        val intent = Intent(activity, CountrySelectionActivity::class.java)
        // The list finishes at once without a source; 1 is the plain pick (2 asks to confirm).
        intent.putExtra(CountrySelectionActivity.KEY_FROM, 1)
        activity.startActivityForResult(intent, REQUEST_CHOOSE_COUNTRY)
    }

    /** Sends a pin code to the typed number for the given scene. */
    fun sendPhone(type: Byte, isCalling: Boolean, activity: FragmentActivity) {
        viewModelScope.launch { sendPinCode(this@PhoneVerifyViewModel, type, isCalling, activity) }
    }

    companion object {
        private const val TAG = "LoginPhoneVerifyVM"
        const val REQUEST_CHOOSE_COUNTRY = 12289
    }
}
