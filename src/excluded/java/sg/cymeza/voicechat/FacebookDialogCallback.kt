/*
 * Adapts a browser dialog's completion callback to a Facebook dialog fragment, passing the result
 * bundle and any error unchanged to onCompleteWebDialog.
 */
package sg.cymeza.voicechat

import android.os.Bundle

import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment

class FacebookDialogCallback(@JvmField val fragment: FacebookDialogFragment) : BrowserDialog.OnCompleteListener {
    override fun onComplete(bundle: Bundle?, shareException: FacebookException?) {
        fragment.onCompleteWebDialog(bundle, shareException)
    }
}
