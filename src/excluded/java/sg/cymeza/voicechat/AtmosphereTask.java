/*
 * Runs one of two deferred jobs chosen by mode. With mode 0 the target is a rotation listener
 * entry. If that entry is still active, the new rotation in value is pushed to the preview, image
 * capture and video capture use cases of its session, and each updates its derived state only when
 * its own target rotation actually changed. With any other mode the target is a prepare-page
 * cache, and value picks which of its three tag lists is turned into JSON, logged and written to
 * the disk cache under a scene name.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.internal.utils.ImageUtil;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;

// Mode 0 applies a rotation change to the camera use cases; any other mode caches an atmosphere tag list
public final class AtmosphereTask implements Runnable {
    public final int mode;
    public final Object target;
    public final int value;

    @Override
    public final void run() {
        int p = mode;
        switch (p) {
            case 0: {
                RotationNotifier.ListenerEntry holder = (RotationNotifier.ListenerEntry) target;
                // An entry deactivated after this task was queued is skipped, so a stale rotation
                // is not applied.
                if (!holder.active.get()) {
                    break;
                }
                RotationListener rotationListener = (RotationListener) holder.target;
                CameraUseCases cameraUseCases = (CameraUseCases) rotationListener.encoderSession;
                PreviewUseCase preview = cameraUseCases.preview;
                // Relative rotation is recomputed only when the rotation changed and a camera is
                // attached; with no camera the old value stays.
                if (preview.setTargetRotationInternal(value)) {
                    CameraInternal cameraInternal = preview.getCamera();
                    if (cameraInternal != null) {
                        preview.rotationHolder.relativeRotation = preview.getRelativeRotation(cameraInternal, false);
                    }
                }
                ImageCaptureUseCase pendingRecording = cameraUseCases.imageCapture;
                // The old target rotation has to be read before it is overwritten, because the
                // degree difference below needs both the old and the new value.
                int targetRotation = pendingRecording.getTargetRotation();
                if (pendingRecording.setTargetRotationInternal(value) && pendingRecording.messageNextFieldHolder != null) {
                    int relativeRotation = CameraRotationUtils.rotationToDegrees(targetRotation);
                    int currentRequestedRotationDegrees = CameraRotationUtils.rotationToDegrees(value);
                    // The stored aspect ratio is rotated by the absolute degree difference between
                    // the old and new rotation, so a change from 0 to 90 degrees passes 90.
                    pendingRecording.messageNextFieldHolder = ImageUtil.getRotatedAspectRatio(Math.abs(currentRequestedRotationDegrees - relativeRotation), pendingRecording.messageNextFieldHolder);
                }
                VideoCapture<Recorder> videoCapture = cameraUseCases.videoRecorder;
                if (videoCapture.setTargetRotationInternal(value)) {
                    // Changed rotation is sent on only once the use case is ready to report
                    // transformation info.
                    videoCapture.sendTransformationInfoIfReady();
                    break;
                }
                break;
            }
            default:
                RoomPrepareCache roomPrepareCache = (RoomPrepareCache) target;
                String resultJsonStr = "";
                String scene = "";
                // Values -1, 0 and 1 pick the family, video and voice lists; any other value
                // leaves both strings empty, and they are still logged and saved.
                switch (value) {
                    case -1:
                        String familyKey = "key_family_atmosphere";
                        resultJsonStr = JsonUtils.buildJsonArray(familyKey, roomPrepareCache.pendingTitleCallbacks);
                        scene = "prepare_page_family_atmosphere";
                        break;
                    case 0:
                        String videoKey = "key_video_atmosphere";
                        resultJsonStr = JsonUtils.buildJsonArray(videoKey, roomPrepareCache.titleCache);
                        scene = "prepare_page_video_atmosphere";
                        break;
                    case 1:
                        String voiceKey = "key_voice_atmosphere";
                        resultJsonStr = JsonUtils.buildJsonArray(voiceKey, roomPrepareCache.tagCache);
                        scene = "prepare_page_voice_atmosphere";
                        break;
                    default:
                        break;
                }
                CacheUtils.logTagged("cache", resultJsonStr, "TagsPuller");
                try {
                    DiskCacheHelperHolder.INSTANCE.diskCache.saveToCache(scene, resultJsonStr);
                } catch (Exception e) {
                    // Cache write failures are ignored
                }
                break;
        }
    }

    /**
     * Argument order is value, mode, target, which differs from the field order.
     */
    public AtmosphereTask(int value, int mode, Object target) { this.mode = mode; this.target = target; this.value = value; }
}
