package sg.cymeza.voicechat

import android.view.View
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

class HumanVerificationFragment : BaseVerifyActivity() {
    override fun onEnter(state: Any?) {
        super.onEnter(state)
        val processor = processor
        // The captured best frames are cleared on the IO executor while the views below are set
        // on the calling thread.
        AppExecutors.instance().execute(
            TaskType.IO,
            VerifyProcessorTask(processor)
        )
        verifyState.image.visibility = View.VISIBLE
        verifyState.image.setImageResource(R.drawable.ai7)
        verifyState.title.text = host.getString(R.string.ajv)
        verifyState.desc.text = host.getString(R.string.ajw)
        verifyState.progress.visibility = View.GONE
        verifyState.button.visibility = View.VISIBLE
        verifyState.button.setOnClickListener(ProfileReportClickListener(this))
        // The flag is set and true is posted on "human_verification_update" only after the views
        // are updated.
        processor.isRecording = true
        AppEventBus.getOrCreate("human_verification_update").postValue(true)
    }

}
