/*
 * Drives the camera-permission stage of a verify flow. On entry it switches straight to the
 * FaceVerifyCallback state when the camera is already granted. Otherwise it shows a permission
 * dialog and an avatar, blurred from the user's name string when that string parses. onVerifyStop
 * checks the permission again once cameraGranted is true, and onExit hides the action button and
 * the avatar.
 */
package sg.cymeza.voicechat

import android.Manifest
import android.net.Uri
import android.view.View
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import sg.cymeza.voicechat.core.base.DialogBuilder

class CameraPermissionStep : BaseVerifyActivity() {
    /**
     * This class only reads the flag; it must be set to true elsewhere before onVerifyStop will
     * check the permission again.
     */
    var cameraGranted = false
    override fun onEnter(data: Any?) {
        super.onEnter(data)
        when {
            // An empty denied list means the camera permission is already held.
            PermissionUtils.getDeniedPermissions(host, Manifest.permission.CAMERA).isEmpty() -> {
                //获取到摄像头权限
                LogFacade.debug("PermissionStep", "onStepStart: 启动时就已经获取到摄像头权限，直接进入下一阶段")
                StateMachine.State2.switchState(this@CameraPermissionStep, FaceVerifyCallback::class.java, null, 6)
            }

            else -> {
                //用户拒绝面板展示未申请权限，自行申请摄像头权限
                showPermissionDialog()
                with(timerHelper.avatarView) {
                    visibility = View.VISIBLE
                    setActualImageResource(R.drawable.rg)
                    // When the name is null or empty the rg drawable stays as the avatar.
                    UserInfoHelper.getUserName()?.takeIf { it.isNotEmpty() }
                        ?.let {
                            // A failure while parsing the URI or building the controller is
                            // swallowed, which leaves the unblurred placeholder in place.
                            try {
                                val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(it))
                                // Box blur with 10 iterations and a radius of 10.
                                builder.setPostprocessor(IterativeBoxBlurPostProcessor(10, 10))
                                val req = builder.build()
                                // Passing the current controller lets the builder reuse it rather
                                // than start from scratch.
                                val ctrl = SessionHolder.manager.get()
                                    .setOldController(controller)
                                    .setImageRequest(req).build()
                                controller = ctrl
                            } catch (_: Exception) {
                            }
                        }
                }
            }
        }
    }


    override fun onExit() {
        timerHelper.actionButton.apply {
            visibility = View.INVISIBLE
            // Clearing the listener stops the hidden button from still running SetupClickListener.
            setOnClickListener(null)
        }
        timerHelper.avatarView.visibility = View.INVISIBLE
    }

    /**
     * Moves on only when the flag is set and the permission is now granted; otherwise the step
     * stays where it is.
     */
    override fun onVerifyStop() {
        if (cameraGranted) {
            if (PermissionUtils.getDeniedPermissions(host, Manifest.permission.CAMERA).isEmpty()) {
                LogFacade.debug("PermissionStep", "onStateChanged: ON_RESUME 的时候用户已经授予了权限，直接进入下一阶段")
                StateMachine.State2.switchState(this@CameraPermissionStep, FaceVerifyCallback::class.java, null, 6)
            }
        }
    }


    fun showPermissionDialog() {
        val listener = PermissionDialogListener(this)
        // On a finishing host no dialog is shown, and the listener created above goes unused.
        if (!host.isFinishing) {
            DialogBuilder(host, "PermissionStep").apply {
                message(R.string.ak_)
                positiveText(R.string.a0s)
                cancelable = true
                canceledOnTouchOutside = true
                onButtonAction = listener
            }.build().show(host.supportFragmentManager)
        }
    }

    /** 配置底部按钮样式 */
    fun setupButton() {
        //buttons 是否已经设置过
        if (timerHelper.actionButton.visibility == View.VISIBLE) return
        LogFacade.debug("PermissionStep", "setupButton: 展示底部“获取权限”按钮")
        // The button, status and hint are all made visible here, but onExit hides only the button
        // and the avatar.
        with(timerHelper.actionButton) {
            visibility = View.VISIBLE
            setText(ResourceHelper.getString(R.string.akc))
            setOnClickListener(SetupClickListener(this@CameraPermissionStep))
        }
        with(timerHelper.statusView) {
            visibility = View.VISIBLE
            setText(R.string.ak3)
        }
        timerHelper.hintView.apply {
            visibility = View.VISIBLE
            setText(R.string.akb)
        }

    }

}
