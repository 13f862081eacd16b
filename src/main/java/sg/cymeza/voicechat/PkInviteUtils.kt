/*
 * Small PK and live-room helpers: device checks that gate effects, a pulsing number animation, a
 * mic seat lookup, a suspending user-info fetch, an invite-tab test, and a dialog that dismisses
 * itself once a line starts. They share no state. fetchUserInfo and dismissWhenLined turn a
 * callback and a flow into coroutine code.
 */
package sg.cymeza.voicechat

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.common.base.PkInviteSubTab

/**
 * Whether the device has the memory for the new PK timer animation (GuestPkViewComponent.startTimer;
 * LazyValueProvider2 kind 0 picks 31 / 30 from it): not on low-RAM or weak devices.
 */
val lazyUserInfoFetcher: Lazy<Boolean> = lazy(LazyThreadSafetyMode.NONE) {
    !DeviceCpuInfo.isLowRam() && !PerformanceHelper.isWeakDevice()
}

/** Whether the PK blast-gift effects may be shown on this device (ShowBlastGiftCondition adds the degraded-mode check). */
val lazyPkHelper: Lazy<Boolean> = lazy { !PerformanceHelper.isWeakDevice() }

/**
 * Shows i and animates for 2 s at linear speed: scale goes from 1 to 2.5 and back to 1, while
 * alpha stays 1 until the midpoint and then fades to 0.
 */
fun AppCompatTextView.showScaleText(i: Int) {
    text = i.toString()
    val with = ObjectAnimator.ofPropertyValuesHolder(this,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 2.5F, 1.0F),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 2.5F, 1.0F),
        PropertyValuesHolder.ofFloat(View.ALPHA, 1.0F, 1.0F, 0.0F)
    )
    with.addListener(AlphaResetListener(this))
    with.setDuration(2000L)
    with.setInterpolator(LinearInterpolator())
    with.start()
}

/**
 * Returns the seat of the first active mic held by uid, or -1 when uid holds none.
 */
fun getMicSeatByUid(uid: Int): Int {
    val micInfo = MultiRoomMicUtils.getAllActiveMicsInfo().values.find { it.micUid == uid }
    return micInfo?.micSeat?.toInt() ?: -1
}

/**
 * An error resumes with null and drops the error code, so callers see a failed fetch only as null.
 */
suspend fun fetchUserInfo(uid: Int): UserInfoStruct? =
    suspendCancellableCoroutine { cont ->
        UserInfoManager.getInstance().fetchUserInfo(uid, object : UserInfoCallback7 {
            override fun onResult(t: UserInfoStruct) = cont.resume(t)
            override fun onError(i: Int) = cont.resume(null)
        })
    }

/**
 * True only for GUEST main mode with the FRIEND sub-tab; a null mode gives false.
 */
fun isFriendInviteTab(mode: LivePkPlayMainMode?, sub: PkInviteSubTab): Boolean {
    return mode == LivePkPlayMainMode.GUEST && sub == PkInviteSubTab.FRIEND
}

/**
 * Must be called after the view exists, because it uses viewLifecycleOwner; collection ends with
 * the view, and every true emission calls dismiss.
 */
fun DialogFragment.dismissWhenLined() {
    val lineFlow = LazyRepositoryHolder.getRepository().combineLineFlow(true)
    viewLifecycleOwner.lifecycleScope.launch {
        lineFlow.collect { z ->
            LogFacade.info(this@dismissWhenLined.javaClass.toString(), "callDismissWhenAnyLined(collect=$z)!")
            if (z) {
                this@dismissWhenLined.dismiss()
            }
        }
    }
}
