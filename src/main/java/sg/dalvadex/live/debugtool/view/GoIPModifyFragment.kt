/*
 * Lets a tester type an IP address, checks it, and saves it under the "debug_ip" app-status key,
 * or clears it. onViewCreated binds the field and both buttons, then prefills the field from the
 * "app_status" prefs, and onClick handles both buttons.
 */
package sg.dalvadex.live.debugtool.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import sg.cymeza.voicechat.IpAddressUtils
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.SharePrefManager
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.debug.R

class GoIPModifyFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onViewCreated before the buttons get this listener, so onClick never reads it
     * uninitialised.
     */
    lateinit var mEdtIPInput: EditText

    override fun onClick(v: View) {
        if (v.id == R.id.btn_sure) {
            // A null Editable becomes "". The trim predicate drops spaces and control characters
            // at both ends.
            var ip = mEdtIPInput.text?.toString()?.trim { it <= ' ' } ?: ""
            if (TextUtils.isEmpty(ip)) {
                ToastUtils.showToast(0, getString(sg.cymeza.voicechat.R.string.oe))
                return
            }
            // Reached only with non-empty input; an empty field is stopped by the check above with
            // its own toast.
            if (!IpAddressUtils.IpValidator.isValidIp(ip)) {
                ToastUtils.showToast(0, "invalid ip, please check")
                return
            }
            SharePrefManager.setAppStatus("debug_ip", ip)
            ToastUtils.showToast(0, getString(sg.cymeza.voicechat.R.string.adj))
        } else if (v.id == R.id.btn_clean) {
            mEdtIPInput.setText("")
            // Stores an empty string rather than removing the key. onViewCreated treats empty as
            // unset and leaves the field blank.
            SharePrefManager.setAppStatus("debug_ip", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the XML root's layout_* attributes are not applied against
        // the container.
        return View.inflate(context, R.layout.qz, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mEdtIPInput = view.findViewById(R.id.edit_web_url_input)!!
        view.findViewById<Button>(R.id.btn_sure)!!.setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_clean)!!.setOnClickListener(this)
        val ip = MMKVFactory.getPrefs("app_status").getString("debug_ip", "")
        if (!TextUtils.isEmpty(ip)) {
            mEdtIPInput.setText(ip)
        }
    }
}
