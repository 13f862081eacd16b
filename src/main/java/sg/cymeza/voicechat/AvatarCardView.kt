package sg.cymeza.voicechat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import sg.dalvadex.live.match.eye.view.EyeMatchAvatarView

/** A home play-entrance card showing an eye-match avatar. */
class AvatarCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs, 0) {

    val binding: AvatarCardBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.avatar_card, this)
        binding = AvatarCardBinding(this, findViewById(R.id.eye_view))
    }

    /** Lays the avatar out again, after the card's size or config changed. */
    fun refreshUI() {
        binding.eyeView.requestLayout()
        binding.eyeView.invalidate()
    }
}

/** Views of [AvatarCardView]. */
class AvatarCardBinding(val rootView: FrameLayout, val eyeView: EyeMatchAvatarView)
