/*
 * Logs each login step under the tag "phoneProcessVM" and then emits it to steps through
 * postEmitLater; country and phoneNumber are plain mutable fields.
 */
package sg.cymeza.voicechat

import com.yy.iheima.util.Country

class PhoneLoginViewModel : BaseViewModel() {
    var country: Country? = null

    val steps = MainThreadLiveData<LoginStep>()
    val tag = "phoneProcessVM"
    var phoneNumber = ""

    fun postStep(step: LoginStep) {
        val tag = this.tag
        val str = "phoneLogin step:"
        var ss = str + step
        LogFacade.info(tag, ss)
        BaseViewModel.postEmitLater(step, this.steps)
    }
}
