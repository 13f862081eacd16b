package sg.cymeza.voicechat

import android.app.Activity
import androidx.fragment.app.FragmentManager

/** The service that opens identity verification for the current user; enterFrom tells where it was asked from. */
interface VerifyCertPushService {
    fun verify(fragmentManager: FragmentManager, activity: Activity, enterFrom: Int)
}
