/*
 * Hosts a photo-capture screen built around a CameraX preview. onCreateView inflates the layout
 * and builds a binding from four required child views. onViewCreated then attaches click handlers
 * to three views and either starts the camera or requests the camera permission, and onResume
 * retries the start while the camera is wanted but not yet initialized. startCamera creates a
 * CameraUseCases controller and suspends until its initialization completes. It then picks a lens,
 * limits use cases to image capture, binds to the view lifecycle and attaches the controller to
 * the PreviewView, and a failed initialization finishes the hosting activity.
 */
package sg.dalvadex.live.albumutils.camera

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.view.CameraController
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.work.await
import com.yy.iheima.CompatBaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.CameraCaptureViewModel
import sg.cymeza.voicechat.CameraControllerToggle
import sg.cymeza.voicechat.CameraFacing
import sg.cymeza.voicechat.CameraPermissionCallback
import sg.cymeza.voicechat.CameraPreviewBinding
import sg.cymeza.voicechat.CameraUseCases
import sg.cymeza.voicechat.CloseActivityAction
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PermissionUtils
import sg.cymeza.voicechat.RxPermissionsRequester
import sg.cymeza.voicechat.TakePhotoAction
import sg.cymeza.voicechat.TraceLog
import sg.cymeza.voicechat.ViewLookup
import sg.cymeza.voicechat.albumloader.R
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.setThrottledClickListener
import sg.dalvadex.live.pkd.ShapeFrameLayout

class CameraCaptureFragment : CompatBaseFragment<AlbumTabPresenter>() {

    val logTag = "CameraCapture-Frag"

    /**
     * Assigned in onCreateView, which must run before onViewCreated or startCamera read it.
     */
    lateinit var binding: CameraPreviewBinding

    val viewModel: CameraCaptureViewModel by activityViewModels()



    /**
     * Created anew on each startCamera call, so reading it before the first call throws.
     */
    lateinit var controller: CameraUseCases
    var cameraWanted: Boolean = false
    /**
     * Becomes true only after the initialization future completes successfully, so a failed start
     * leaves it false and onResume may try again.
     */
    var cameraInitialized: Boolean = false


    fun startCamera() {

        val imageView: PreviewView = binding.sharePreviewView
        controller = CameraUseCases(requireContext())

        // 从控制器获取CameraProvider
        lifecycleScope.launch {

            try {
                // Suspends until the controller's initialization future finishes; a failed future
                // throws here and lands in the catch below.
                controller.initializationFuture.await()

                LogFacade.info(logTag, "camera init suc")
                cameraInitialized = true
                withContext(Dispatchers.Main) {

                    TraceLog.mark()
                    // The front lens is used only when viewModel.active is set and a front camera
                    // exists; otherwise BACK is used.
                    val cameraFacing =
                        if (viewModel.active && controller.hasCamera(CameraFacing.FRONT)) CameraFacing.FRONT else CameraFacing.BACK
                    // A missing front camera is logged, and BACK is passed to the selector
                    // below instead.
                    if (viewModel.active && !controller.hasCamera(CameraFacing.FRONT)) {
                        LogFacade.warn(logTag, "no font camera")
                    }
                    controller.cameraSelector = cameraFacing
                    TraceLog.mark()
                    // This screen only takes photos, so image capture is the one use case.
                    if (!controller.isImageCaptureEnabled || controller.isVideoCaptureEnabled) {
                        // For example, if both image and video capture are enabled, this narrows
                        // the controller to image capture alone.
                        controller.setEnabledUseCases(CameraController.IMAGE_CAPTURE)
                        TraceLog.mark()
                    }
                    // Bound to viewLifecycleOwner rather than the fragment, so the camera follows
                    // the view being created and destroyed.
                    controller.bindToLifecycle(viewLifecycleOwner)
                    TraceLog.mark()
                    // Attached last, after selector, use cases and lifecycle owner are set on the
                    // controller.
                    imageView.controller = controller

                }


            } catch (e: Exception) {
                LogFacade.warn(logTag, "camera init failed e:${e.message} cause:${e.cause?.message}")
                withContext(Dispatchers.Main) {
                    // Without a working camera the screen has nothing to show, so the whole
                    // activity is closed.
                    requireActivity().finish()
                }

            }

        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_camera_capture, container, false)
        // Holds the ID of the lookup about to be tried, so the exception below names the first
        // view that was missing; for example, a missing iv_capture reports that resource name.
        var missingId = R.id.iv_back
        val shapeFrame = ViewLookup.findChildView(R.id.iv_back, view) as ShapeFrameLayout?
        if (shapeFrame != null) {
            missingId = R.id.iv_capture
            val imageView = ViewLookup.findChildView(R.id.iv_capture, view) as ImageView?
            if (imageView != null) {
                missingId = R.id.iv_switch_camera
                val overlayImageView = ViewLookup.findChildView(R.id.iv_switch_camera, view) as ImageView?
                if (overlayImageView != null) {
                    missingId = R.id.preview
                    val previewView = ViewLookup.findChildView(R.id.preview, view) as PreviewView?
                    if (previewView != null) {
                        // The root is cast to ConstraintLayout, so a layout with a different root
                        // type throws ClassCastException here.
                        binding = CameraPreviewBinding(view as ConstraintLayout, shapeFrame, imageView, overlayImageView, previewView)

                        return binding.rootView
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Skipped once the camera has started, and skipped while the permission is still denied,
        // so no second controller is created.
        if (cameraWanted && !cameraInitialized) {
            if (PermissionUtils.hasPermissions(AppContext2.get(), Manifest.permission.CAMERA)) {
                startCamera()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.shapeFrame.setDebouncedClickListener(CloseActivityAction(this))
        // Repeated clicks on these two views are throttled to one per 1000 ms and 500 ms
        // respectively.
        binding.shapePreview.setThrottledClickListener(1000L, CameraControllerToggle(this))
        binding.shapeFrameImage.setThrottledClickListener(500L, TakePhotoAction(this))

        // Check camera permissions if all permission granted
        // start camera immediately otherwise request permissions
        val deniedPermissions = PermissionUtils.getDeniedPermissions(AppContext2.get(), Manifest.permission.CAMERA)
        if (deniedPermissions.isNotEmpty()) {

            // If the requester cannot be built, the IllegalStateException is logged, no permission
            // request is made, and the camera is not started here.
            var rxPermissions: RxPermissionsRequester? = null
            try {
                rxPermissions = RxPermissionsRequester(requireActivity())
            } catch (e: IllegalStateException) {
                LogFacade.warn(logTag, "exception: $e")
            }
            rxPermissions?.let {
                val request = it.request(Manifest.permission.CAMERA)
                // The request may return null, in which case nothing is subscribed; otherwise the
                // permission result goes to CameraPermissionCallback.
                request?.subscribe(CameraPermissionCallback(this))
            }

        } else {
            // The permission is already granted, so the camera starts without asking.
            startCamera()
        }


    }

    companion object {

        const val DEFAULT_VALUE = 0
    }


}
