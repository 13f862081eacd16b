package sg.cymeza.voicechat

class DelayedStartListener(private val presenter: BindingViewHolder) : FragmentCallback {
    override fun schedule(job: Startable?) {
        // Starts the job 3000 ms later inside presenter's lifecycleScope; cancel() does not stop
        // it.
        presenter.lifecycleScope.launchWithDefaults {
            delay(3000)
            job?.start()
        }
    }

    override fun cancel() {
    }
}
