package sg.cymeza.voicechat

import android.widget.FrameLayout

/** Sizes and places a video view inside its container for the given view and video sizes. */
interface LayoutParamsFactory {
    fun createLayoutParams(
        viewWidth: Int,
        viewHeight: Int,
        videoWidth: Int,
        videoHeight: Int,
        layoutParams: FrameLayout.LayoutParams
    ): FrameLayout.LayoutParams
}
