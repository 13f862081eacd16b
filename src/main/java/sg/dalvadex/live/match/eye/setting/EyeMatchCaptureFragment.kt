/*
 * Runs a camera screen: it asks for the camera permission, starts a LifecycleCameraController on
 * the preview, saves a photo to a cache file, and switches between the preview and confirm
 * layouts. onViewCreated wires the buttons and observers to a CaptureViewModel scoped to this
 * fragment and an EyeMatchSettingViewModel shared through the activity. It then starts the camera
 * at once or after the permission request, and onResume tries again when the fragment is visible,
 * not yet started and allowed to use the camera. startCamera must run before capturePhoto, because
 * controller throws while cameraHelper is null.
 */
package sg.dalvadex.live.match.eye.setting

import sg.cymeza.voicechat.AlbumTabPresenter
import androidx.fragment.app.createViewModelLazy
import sg.cymeza.voicechat.setDebouncedClickListener
import android.Manifest
import androidx.camera.core.ImageCapture
import java.io.File
import kotlinx.coroutines.asExecutor
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.PhotoCaptureCallback
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.iheima.CompatBaseFragment
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.cymeza.voicechat.AppContext2
import androidx.camera.view.LifecycleCameraController
import sg.cymeza.voicechat.cameraInitCoroutine
import sg.cymeza.voicechat.CaptureResultObserver
import sg.cymeza.voicechat.CaptureViewModel
import sg.cymeza.voicechat.CoroutineLauncher
import sg.cymeza.voicechat.DispatchLambda
import sg.cymeza.voicechat.EyeMatchSettingViewModel
import sg.cymeza.voicechat.FunctionObserver
import sg.cymeza.voicechat.LifecycleScopes
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.observeWithDisposable
import sg.cymeza.voicechat.MultiClickListener
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PermissionUtils
import sg.cymeza.voicechat.PreviewLayoutBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RxPermissionsRequester
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SwitchActionLambda
import sg.cymeza.voicechat.UiCallbackDispatcher
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.ViewClickHelper
import sg.cymeza.voicechat.ViewExtensions

class EyeMatchCaptureFragment : CompatBaseFragment<AlbumTabPresenter>() {
    /**
     * Tag for the LogFacade warnings written by this fragment.
     */
    val logTag = "eyeMatch-captureFrag"
    /**
     * Uses this fragment's own viewModelStore, so capture state lives only as long as this
     * fragment and is not shared with other screens.
     */
    val captureViewModelLazy = createViewModelLazy(
        CaptureViewModel::class, { this.viewModelStore }
    )
    /**
     * Uses the activity's store and default factory, so every fragment of the activity that asks
     * for it gets the same instance.
     */
    val settingViewModelLazy = createViewModelLazy(
        EyeMatchSettingViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * The first read creates the view model through the lazy, and later reads return the same
     * object.
     */
    val captureViewModel: CaptureViewModel
        get() = captureViewModelLazy.value as CaptureViewModel

    val viewModel: EyeMatchSettingViewModel
        get() = settingViewModelLazy.value as EyeMatchSettingViewModel

    /**
     * Null until startCamera runs; each call to startCamera replaces it with a new controller.
     */
    var cameraHelper: LifecycleCameraController? = null

    /** The camera controller of the current startCamera; set before the init coroutine runs. */
    val controller: LifecycleCameraController
        get() = requireNotNull(cameraHelper)
    /**
     * capturePhoto does nothing while this is false, and onResume starts the camera only while it
     * is false.
     */
    var cameraStarted = false
    /**
     * onResume starts the camera only while this is true.
     */
    var isVisibleToUser = false

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PreviewLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The layout is not attached to the container here, and its root must be a
        // ConstraintLayout or the cast throws.
        return inflater.inflate(R.layout.e3, container, false).let { rootView ->
            val rootVar = rootView as ConstraintLayout
            binding = PreviewLayoutBinding.bind(rootVar)
            rootVar
        }
    }

    override fun onResume() {
        super.onResume()
        // Needs all three conditions, so a permission granted after onViewCreated still starts the
        // preview here, and a camera that is already running is not started again.
        if (isVisibleToUser && !cameraStarted && PermissionUtils.hasPermissions(
                AppContext2.getAppContext(),
                Manifest.permission.CAMERA
            )
        ) {
            startCamera()
        }
    }


    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)

        with(ViewExtensions) {
            // setSize comes into scope from ViewExtensions; the spacer's height is set to the
            // activity's status bar height.
            binding.spaceStatusBar.setSize(null, ScreenUtils.getActivityStatusBarHeight(requireActivity()))
        }

        // 返回按钮
        setDebouncedClickListener(binding.ivBack) { requireActivity().onBackPressed() }

        // 状态提示条显隐
        binding.tvStreamingStatus.visibility =
            if (viewModel.showStreamingStatus) View.VISIBLE else View.GONE

        // 提示文案：根据 useAltTitle 切换
        binding.tvCaptureTips.text = if (viewModel.useAltTitle) {
            // If NewResourceUtils throws, the same string id is read through ResourceUtils.
            try {
                NewResourceUtils.getString(R.string.ahh)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.ahh)
            }
        } else {
            // Same fallback as above, for the other tip text.
            try {
                NewResourceUtils.getString(R.string.ahf)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.ahf)
            }
        }


        // 拍照按钮，500ms 防抖
        ViewClickHelper.setThrottledClickListener(binding.ivCapture, 500L, SwitchActionLambda(this, 3))

        // 根据用户标记值选择遮罩图片
        val nickname = try {
            // The nickname picks which pair of mask drawables is shown.
            UserInfoHelper.getSessionNickname()
        } catch (e: YYServiceUnboundException) {
            // An unbound service gives null, which fails the comparison below, so the default
            // drawables are used.
            null
        }
        // The comparison is null-safe, and only the exact text "1" picks the alternate pair.
        val useAlternateTail = "1" == nickname
        binding.ivPreviewMask.setImageResource(
            if (useAlternateTail) R.drawable.a1r else R.drawable.a1s
        )
        binding.ivPhotoMask.setImageResource(
            if (useAlternateTail) R.drawable.a1v else R.drawable.a1w
        )

        // 重拍按钮
        binding.btnRetake.setOnClickListener(MultiClickListener(this, 1))

        // 确认按钮
        setDebouncedClickListener(binding.btnConfirm, DispatchLambda(this, 4))

        // 监听拍照数据
        captureViewModel.captureData.observe(
            viewLifecycleOwner,
            FunctionObserver(UiCallbackDispatcher(this, 3), 3)
        )

        // 注册生成结果回调（只注册一次）
        viewModel.listenGenCVResult()

        // 监听生成结果
        viewModel.resultData.observeWithDisposable(viewLifecycleOwner, CaptureResultObserver(this, 2))

        // Returns the requested permissions that are not yet granted; an empty result means the
        // camera can start at once.
        val permissionsNeeded = PermissionUtils.getDeniedPermissions(
            AppContext2.getAppContext(),
            Manifest.permission.CAMERA
        )
        if (permissionsNeeded.isNotEmpty()) {
            val fragmentActivity = requireActivity()

            // If the requester cannot be built, the return skips both the camera start and the
            // report below, so "1" is still reported once on this path.
            val requester = try {
                RxPermissionsRequester(fragmentActivity)
            } catch (e: IllegalStateException) {
                LogFacade.warn(logTag, "exception: $e")
                EyeMatchReport.report("1")
                return
            }
            // If request returns null, nothing subscribes and the camera stays off until onResume
            // starts it.
            requester.request(Manifest.permission.CAMERA)
                ?.subscribe { granted ->
                    // A refusal leaves the preview off; onResume starts the camera once the
                    // permission is granted later.
                    if (granted == true) startCamera()
                }
        } else {
            startCamera()
        }
        // Reached on every path except the early return above.
        EyeMatchReport.report("1")
    }

    /**
     * Takes a photo into the cache directory once the camera is running; PhotoCaptureCallback then
     * shows it for confirmation. Taps before the camera starts do nothing.
     */
    fun capturePhoto() {
        if (!cameraStarted) {
            LogFacade.warn(logTag, "capturePhoto before the camera started")
            return
        }
        // The timestamp gives each capture its own file name in the cache directory.
        val file = File(requireContext().cacheDir, "eye_match_capture_" + System.currentTimeMillis() + ".jpg")
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        // CameraX calls PhotoCaptureCallback on the background dispatcher's executor, so the
        // callback does not run on the main thread.
        controller.takePicture(options, DispatcherHolder.getBackgroundDispatcher().asExecutor(), PhotoCaptureCallback(this))
        // Reported as soon as the capture is requested, before the file is written.
        EyeMatchReport.report("2")
    }

    /**
     * Precondition: binding is set. The new controller is stored before the launch, so
     * cameraInitCoroutine and any later capturePhoto use this controller and not an earlier one.
     */
    fun startCamera() {
        val preview = binding.preview
        this.cameraHelper = LifecycleCameraController(requireContext())
        CoroutineLauncher.launch(
            LifecycleScopes.lifecycleScope(this),
            null,
            null,
            { cameraInitCoroutine(preview) },
            7
        )
    }

    /**
     * true loads uploadedPath into ivPhoto, shows the confirm group and hides the back button and
     * the preview; false does the opposite and leaves ivPhoto's image as it is.
     */
    fun updateConfirmState(confirmed: Boolean) {
        if (confirmed) {
            binding.ivPhoto.setImageURI(Uri.parse(captureViewModel.uploadedPath))
        }
        binding.ivBack.visibility = if (confirmed) View.GONE else View.VISIBLE
        binding.groupPreview.visibility = if (confirmed) View.GONE else View.VISIBLE
        binding.groupConfirm.visibility = if (confirmed) View.VISIBLE else View.GONE
    }
}
