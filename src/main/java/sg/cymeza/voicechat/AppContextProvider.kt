package sg.cymeza.voicechat

import android.content.Context
import com.facebook.FacebookSdk
import java.util.concurrent.atomic.AtomicBoolean

/** The application context, and the one-time Facebook SDK start-up that third-party login needs. */
object AppContextProvider {
    @JvmField
    val initialized = AtomicBoolean(false)

    /** The last Facebook access token used for a token login. */
    @JvmStatic
    var token: String? = null

    @JvmStatic
    fun getContext(): Context = AppContext2.getContext()

    @JvmStatic
    fun get(): Context = getContext()

    val applicationContext: Context
        get() = getContext()

    /** The IM service once it is up, or null before that. */
    val service: MessageSdk?
        get() = MessageSdk.getInstance()

    @JvmStatic
    fun initialize(context: Context, callback: FacebookSdk.InitializeCallback?) {
        FacebookSdk.sdkInitialize(context.applicationContext, callback)
        initialized.set(true)
    }

    @JvmStatic
    fun ensureInitialized() {
        if (!initialized.get()) {
            initialize(getContext(), null)
        }
    }
}
