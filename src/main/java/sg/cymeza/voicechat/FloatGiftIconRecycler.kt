package sg.cymeza.voicechat

import sg.ixvalin.live.image.YYNormalImageView

/** Detaches a float-gift icon view and returns it to its container's icon pool. */
internal fun recycleFloatGiftIcon(container: FloatGiftView, imageView: YYNormalImageView) {
    container.rootView.removeView(imageView)
    container.rightIconViews.add(imageView)
}
