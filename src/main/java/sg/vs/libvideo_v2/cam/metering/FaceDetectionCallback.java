/*
 * Face-detection listener that turns the first detected face into a rectangle clamped to the
 * -1000..1000 camera area range.
 */
package sg.vs.libvideo_v2.cam.metering;

import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import sg.cymeza.voicechat.CoordinateMath;

/**
 * 人脸检测回调
 */
public final class FaceDetectionCallback implements Camera.FaceDetectionListener {
    @Override
    public final void onFaceDetection(Camera.Face[] faces, Camera camera) {
        // Despite its name, this is true for any non-empty array. Only faces[0] is used, and with
        // no faces the rectangle stays all zero.
        boolean isMultipleFaces = faces != null && faces.length > 0;
        Rect mFaceRect = new Rect(0, 0, 0, 0);
        if (isMultipleFaces) {
            RectF rectF = new RectF(faces[0].rect);
            // Each edge is clamped on its own, so a face partly outside the frame is cut back to
            // the area bounds.
            mFaceRect.set(CoordinateMath.clamp((int) rectF.left, -1000, 1000), CoordinateMath.clamp((int) rectF.top, -1000, 1000), CoordinateMath.clamp((int) rectF.right, -1000, 1000), CoordinateMath.clamp((int) rectF.bottom, -1000, 1000));
        }
    }
}
