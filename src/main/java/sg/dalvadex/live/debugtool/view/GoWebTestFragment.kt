/*
 * Debug screen with a single URL field that opens the entered address through a web route.
 * onViewCreated looks up the field and two buttons and registers this fragment as their click
 * listener. onClick then either validates the text and navigates, or clears the field.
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
import sg.cymeza.voicechat.EncoderUtils
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.debug.R

class GoWebTestFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onViewCreated, and onClick depends on that having run.
     */
    lateinit var mEdtUrlInput: EditText
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so nothing is attached to container here.
        return View.inflate(context, R.layout.r0, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mEdtUrlInput = view.findViewById(R.id.edit_web_url_input)!!
        view.findViewById<Button>(R.id.btn_sure)!!.setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_clean)!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_sure) {
            val s = mEdtUrlInput.text.toString().trim { it <= ' ' }
            // If the text is empty after trimming, a toast is shown and no route is opened.
            if (TextUtils.isEmpty(s)) {
                ToastUtils.showToast(0, getString(sg.cymeza.voicechat.R.string.oe))
            } else {
                // The url and both boolean extras are added to the route before navigate() is
                // called.
                val route = EncoderUtils.createWebProcessRoute()
                route.putStringExtra("url", s)
                route.putBooleanExtra("extra_title_from_web", true)
                route.putBooleanExtra("directly_finish_when_back_pressed", true)
                route.navigate()
            }
        } else if (v.id == R.id.btn_clean) {
            // Clears only the field. Nothing is stored, so there is no other state to reset.
            mEdtUrlInput.setText("")
        }
    }
}
