/*
 * Presents a CameraInternal that hands use-case callbacks to a separate listener instead of the
 * base camera. It exposes its own control and info wrappers, built from the base camera's, and
 * passes the base camera's state stream through. Several methods are no-ops or throw.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.CameraControl;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraInternal;

import java.util.ArrayList;

public final class VirtualCamera implements CameraInternal {
    public final CameraInternal baseCamera;
    public final CaptureRequestProcessor controls;
    public final VirtualIdSource info;
    public final UseCase.z useCaseListener;

    public VirtualCamera(CameraInternal baseCamera,
                         UseCase.z useCaseListener,
                         DialogCallback2 delegate) {
        this.baseCamera = baseCamera;
        this.useCaseListener = useCaseListener;

        // Both wrappers are built once here, so c and y always return controls, and j and z always
        // return info.
        controls = new CaptureRequestProcessor(baseCamera.c(), delegate);
        info = new VirtualIdSource(baseCamera.j());
    }

    /**
     * a, k, v and w each trace the call and then pass the use case to the listener only.
     */
    @Override
    public void a(UseCase useCase) {
        TraceLog.trace();
        useCaseListener.a(useCase);
    }

    @Override
    public LiveData<CameraInternal.State> b() {
        return baseCamera.b();
    }

    @Override
    public CameraControlInternal c() {
        return controls;
    }

    @Override
    public androidx.camera.core.impl.a d() {
        // Values passed to u are discarded, so this always returns the shared CameraConfigHolder
        // default.
        return CameraConfigHolder.DEFAULT_CONFIG;
    }

    @Override
    public void e(boolean isAttached) {
    }

    @Override
    public void f(ArrayList arrayList) {
        // f and g both throw UnsupportedOperationException for any list.
        throw new UnsupportedOperationException(
                "Operation not supported by VirtualCamera.");
    }

    @Override
    public void g(ArrayList arrayList) {
        throw new UnsupportedOperationException(
                "Operation not supported by VirtualCamera.");
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public void i(boolean value) {
    }

    @Override
    public RoomInfo2 j() {
        return info;
    }

    @Override
    public void k(UseCase useCase) {
        TraceLog.trace();
        useCaseListener.k(useCase);
    }

    @Override
    public void u(androidx.camera.core.impl.a config) {
    }

    @Override
    public void v(UseCase useCase) {
        TraceLog.trace();
        useCaseListener.v(useCase);
    }

    @Override
    public void w(UseCase useCase) {
        TraceLog.trace();
        useCaseListener.w(useCase);
    }

    @Override
    public boolean x() {
        // True only when the info object, cast to SensorInfo, reports a sensor rotation of 0
        // degrees.
        return ((SensorInfo) z()).getSensorRotationDegrees() == 0;
    }

    @Override
    public CameraControl y() {
        return c();
    }

    @Override
    public CameraInfoSource z() {
        return j();
    }
}
