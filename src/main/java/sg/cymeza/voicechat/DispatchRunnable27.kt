package sg.cymeza.voicechat

import sg.ixvalin.live.image.YYNormalImageView

class DispatchRunnable27(
    val i: Int,
    val context: Any?,
    val name: Any?,
) : Runnable {

    override fun run() {
        // i picks the action, and context and name are cast per branch. Pairing them wrongly
        // throws ClassCastException. Ids 0 to 2 belonged to library internals (CameraX, AppsFlyer)
        // and run their own copies there, so the project uses only 3 and up.
        when(this.i) {
            3 -> {
                val source = this.context as DisposableLiveData<Any?>
                val it = this.name
                val liveData = source as MainThreadLiveData
                liveData.postValueOnMain(it)
            }
            else ->{
                // Detaches the image view and keeps it in recycledViews for reuse.
                val owner = this.context as FloatGiftView
                val imageView = this.name as YYNormalImageView
                val delay = ImageLoadListener2.defaultDelay
                owner.rootView.removeView(imageView)
                owner.recycledViews.add(imageView)
            }


        }
    }
}
