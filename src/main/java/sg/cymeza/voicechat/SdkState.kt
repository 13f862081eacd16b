package sg.cymeza.voicechat

import com.facebook.internal.Validate

/** Guards Facebook SDK calls: throws when the SDK has not been initialized yet. */
object SdkState {
    @JvmStatic
    fun checkInitialized() {
        Validate.sdkInitialized()
    }
}
