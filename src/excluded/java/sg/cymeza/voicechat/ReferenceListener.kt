package sg.cymeza.voicechat

class ReferenceListener(val holder: NormalMessageViewHolder) : BubbleImageCache.ImageCallback {
    override fun onImageReady(reference: ImageReference<*>) {
        // Assumes the reference holds a BitmapFrame. The frame is handed to the holder on the main
        // thread.
        val frame = reference.get() as BitmapFrame
        ThreadUtils2.postToMain(FrameReadyRunnable(2, frame, holder))
    }
}
