package sg.cymeza.voicechat

class ReferenceListener(val holder: NormalMessageViewHolder) : BubbleImageCache.ImageCallback {
    override fun onImageReady(reference: CloseableReference<*>) {
        // Assumes the reference holds a BitmapFrame. The frame's bitmap becomes the holder's bubble
        // background on the main thread, as a cached frame does synchronously.
        val frame = reference.get() as BitmapFrame
        ThreadUtils2.postToMain(Runnable { holder.applyBubbleBackground(frame.bitmap) })
    }
}
