package sg.dalvadex.live.keyboard

import android.view.WindowManager
import sg.cymeza.voicechat.LifecycleProvider
import sg.evreria.arch.mvvm.ViewComponent

/** Lets the room window resize above the soft keyboard while its owner lives. */
class ResizeKeyboardComponent(owner: LifecycleProvider) : ViewComponent(owner) {

    override fun onCreate() {
        super.onCreate()
        getActivity()?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }
}
