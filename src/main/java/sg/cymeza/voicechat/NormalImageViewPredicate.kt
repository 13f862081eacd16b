package sg.cymeza.voicechat

import sg.ixvalin.live.image.YYNormalImageView

/**
 * Returns true only when the value is a YYNormalImageView; null gives false.
 */
object NormalImageViewPredicate : Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean {
        return value is YYNormalImageView
    }
}
