package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import android.widget.Toast

/**
 * Result of the connection test (pingTest) as the view model's pageCount carries it: 0 when the
 * host answered with a success status, -1 otherwise.
 */
class LogObserver : Observer<Int> {
    override fun onChanged(value: Int) {
        ToastUtils.showToast(Toast.LENGTH_SHORT, if (value == 0) "connect success" else "connect failed")
    }
}
