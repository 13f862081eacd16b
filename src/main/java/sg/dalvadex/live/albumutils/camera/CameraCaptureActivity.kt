/*
 * Hosts CameraCaptureFragment in an empty container and copies the launch options from the intent
 * into CameraCaptureViewModel. The view model's state LiveData is then observed, and each emitted
 * value goes to a CameraFinishCallback built with this activity.
 */
package sg.dalvadex.live.albumutils.camera

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import sg.cymeza.voicechat.CameraCaptureViewModel
import sg.cymeza.voicechat.CameraFinishCallback
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.LazyViewModelDelegate
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.albumloader.R
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra

class CameraCaptureActivity: CompatBaseActivity<Any>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Built on first access from this activity's viewModelStore with the Android view model
     * factory.
     */
    private val viewModel by lazy {
        LazyViewModelDelegate(
            CameraCaptureViewModel::class,
            { viewModelStore },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        ).getValue()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.q5)
        val fragment = CameraCaptureFragment()
        // Calling commit after the state is saved throws, so the state-loss variant is used only
        // in that case.
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.empty_container, fragment, null)
        // 状态已保存时允许丢失状态提交
        if (!supportFragmentManager.isStateSaved) {
            transaction.commit()
        } else {
            transaction.commitAllowingStateLoss()
        }

        // If the extras or the key are missing, params is null and the view model keeps its
        // current values.
        val params = intent.extras?.getParcelable<AlbumCropExtra>("key_start_album_extra")
        LogFacade.info(viewModel.tag, "params=$params")
        params?.run {
            // active is the front-camera flag, currentValue the output file path.
            viewModel.active = frontCamera
            // A null path is stored as an empty string.
            viewModel.currentValue = filePath ?: ""
        }

        val finishCallback = CameraFinishCallback(this)
        // Observation is tied to this activity's lifecycle, so the callback receives values only
        // while the activity is started and is removed when it is destroyed.
        viewModel.stateLiveData.observe(this) { finishCallback.invoke(it) }
    }
}
