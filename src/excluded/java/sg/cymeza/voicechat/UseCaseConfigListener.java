/*
 * Fans one capture-completed event out to every callback of every use case in the group, wrapping
 * the result with that use case's h.a.a value and -1L.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.UseCase;

import java.util.Iterator;

public final class UseCaseConfigListener extends CameraCaptureCallback {
    public final UseCaseCollection useCaseGroup;

    public UseCaseConfigListener(UseCaseCollection useCaseCollection) {
        this.useCaseGroup = useCaseCollection;
    }

    @Override // sg.cymeza.voicechat.CameraCaptureCallback
    public final void onCaptureCompleted(int i, CaptureResultInfo captureResultInfo) {
        for (UseCase useCase : this.useCaseGroup.useCases) {
            Iterator<CameraCaptureCallback> it = useCase.h.a.v.iterator();
            while (it.hasNext()) {
                // A new wrapper is built for each callback, so no two callbacks share an instance.
                it.next().onCaptureCompleted(i, new CaptureMetadataWrapper(captureResultInfo, useCase.h.a.a, -1L));
            }
        }
    }
}
