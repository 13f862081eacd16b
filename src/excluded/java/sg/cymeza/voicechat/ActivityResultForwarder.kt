/*
 * Passes each activity result received through z to ResultDispatcher3, together with the held
 * LoginListener.
 */
package sg.cymeza.voicechat

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

/**
 * 转发器
 */
internal class ActivityResultForwarder(
    private val facebook: ResultDispatcher3,
    private val loginActivity: LoginListener
) : CallbackManagerImpl.z {
    override fun z(resultCode: Int, data: Intent?) {
        facebook.onActivityResult(resultCode, data, loginActivity)
    }
}
