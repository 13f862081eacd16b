/*
 * Kotlin callback for the camera permission result that drives the permission step. If granted,
 * the step's state machine moves to FaceVerifyCallback. A denial that still allows a rationale
 * only sets up the button. A denial without rationale sets up the button and then calls
 * setCameraGranted(true).
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 处理权限申请结果
 */
public final class PermissionRequestCallback implements Function1 {

    public final CameraPermissionStep step;

    public PermissionRequestCallback(CameraPermissionStep step) {
        this.step = step;
    }

    @Override
    public final Object invoke(Object o) {
        //框架的动态权限申请界面，回调结果
        PermissionState state = (PermissionState) o;
        boolean granted = state.granted;
        CameraPermissionStep step = this.step;
        if (granted) {
            //用户授予了权限
            LogFacade.debug("PermissionStep", "requirePermission: 用户授予权限");
            StateMachine.State2.switchState(step, FaceVerifyCallback.class, null, 6);
        } else if (state.shouldShowRationale) {
            //用户拒绝但是没有勾选“不再提示”按钮，展示描述对话框
            LogFacade.debug("PermissionStep", "requirePermission: 用户拒绝但是没有勾选“不再提示”按钮，展示描述对话框");
            step.setupButton(); //设置按钮
        } else {
            //用户勾选了不再提示并拒绝
            LogFacade.debug("PermissionStep", "requirePermission: 用户勾选了不再提示并拒绝");
            //设置按钮
            step.setupButton();
            step.setCameraGranted(true);
        }
        // Function1 requires a return value, so Unit.INSTANCE is returned for every branch.
        return Unit.INSTANCE;
    }
}
