package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** What the real-person verification module exports: starting a verification from a screen (from = the entry id). */
interface VerifyExports {
    fun startVerify(fragmentManager: FragmentManager, activity: FragmentActivity, from: Int)
}
