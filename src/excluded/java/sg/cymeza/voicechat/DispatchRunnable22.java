package sg.cymeza.voicechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.camera2.CameraDevice;
import android.view.Window;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.internal.utils.ImageUtil;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.ByteBuffer;

import sg.dalvadex.live.component.usercard.UserCardDialog;

/**
 * One Runnable for four deferred calls. kind decides how target and data are cast, so a mismatched
 * pair fails with ClassCastException.
 */
public final class DispatchRunnable22 implements Runnable {

    public final int kind;

    public final Object target;

    public final Object data;

    public DispatchRunnable22(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public void run() {
        int i = this.kind;
        Object data = this.data;
        Object target = this.target;
        switch (i) {
            // kind 0 forwards the closed CameraDevice to the wrapped callback.
            case 0:
                SessionCallbacks.CloseCallback closeCallback = (SessionCallbacks.CloseCallback) target;
                CameraDevice device = (CameraDevice) data;
                closeCallback.callback.onClosed(device);
                return;
            // kind 1 converts a postview packet into a rotated Bitmap and hands it to the main
            // handler together with its request.
            case 1: {
                ProcessingNode node = (ProcessingNode) target;
                ProcessingNode.PostviewData invokeProcessPacket = (ProcessingNode.PostviewData) data;
                int format = node.config.getFormat();
                // 35 and 256 are ImageFormat.YUV_420_888 and ImageFormat.JPEG. Any other format
                // fails here, before any processing.
                boolean supported = format == 35 || format == 256;
                Preconditions2.checkArgument("Postview only support YUV and JPEG output formats. Output format: " + format, supported);
                ImageCaptureRequest request = invokeProcessPacket.getRequest();
                try {
                    ImageProxyHolder invokeProcess = (ImageProxyHolder) node.transformer.process(invokeProcessPacket);
                    androidx.camera.core.h rgbaReader = null;
                    Bitmap bitmap;
                    try {
                        if (invokeProcess.getFormat() != 35) {
                            if (invokeProcess.getFormat() != 256) {
                                throw new IllegalArgumentException("Invalid postview image format : " + invokeProcess.getFormat());
                            }
                            androidx.camera.core.d wrapped = (androidx.camera.core.d) invokeProcess.getImage();
                            Bitmap decodeByteArray = ImageUtil.z(wrapped);
                            wrapped.close();
                            // JPEG path: the decoded bitmap is rotated by the image rotation in
                            // degrees.
                            int rotation = invokeProcess.getRotation();
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotation);
                            bitmap = Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(),
                                    decodeByteArray.getHeight(), matrix, true);
                        } else {
                            androidx.camera.core.d image = (androidx.camera.core.d) invokeProcess.getImage();
                            // The output reader takes the rotated dimensions of the YUV image.
                            int outputWidth;
                            int outputHeight;
                            // A rotation of 90 or 270 swaps the dimensions, so a 640x480 image at
                            // 90 gives a 480x640 reader.
                            if (invokeProcess.getRotation() % 180 != 0) {
                                outputWidth = image.getHeight();
                                outputHeight = image.getWidth();
                            } else {
                                outputWidth = image.getWidth();
                                outputHeight = image.getHeight();
                            }
                            rgbaReader = new androidx.camera.core.h(SizeFactory.create(outputWidth, outputHeight, 1, 2));
                            // The direct buffer holds 4 bytes per pixel; a 640x480 image needs
                            // 1,228,800 bytes.
                            androidx.camera.core.b rgbaImage = ImageProcessingUtil.x(image, rgbaReader,
                                    ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() * 4),
                                    invokeProcess.getRotation(), false);
                            image.close();
                            // A null conversion result is turned into an exception, which the
                            // outer handler catches.
                            if (rgbaImage == null) {
                                throw new ImageCaptureException(0, "Can't covert YUV to RGB", null);
                            }
                            bitmap = ImageUtil.z(rgbaImage);
                            rgbaImage.close();
                        }
                    } catch (UnsupportedOperationException e) {
                        String name = invokeProcess.getFormat() == 35 ? "YUV" : "JPEG";
                        throw new ImageCaptureException(0, "Can't convert " + name + " to bitmap", e);
                    } finally {
                        if (rgbaReader != null) {
                            rgbaReader.close();
                        }
                    }
                    Singletons.getMainHandlerHolder().execute(new MultiTaskRunnable2(0, request, bitmap));
                } catch (Exception error) {
                    invokeProcessPacket.getImage().close();
                    Logger7.warn("ProcessingNode", "process postview input packet failed.", error);
                }
                return;
            }
            // kind 2 copies the activity's system UI visibility onto the dialog window on long
            // screens and clears window flag 8. It does nothing once the fragment is detached.
            case 2:
                Fragment fragment = (UserCardDialog) target;
                Window window = (Window) data;
                int defaultState = UserCardDialog.DEFAULT_STATE;
                Activity activity = fragment.getActivity();
                if (activity != null && DeviceCpuInfo.isLongScreen()) {
                    window.getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    window.clearFlags(8);
                }
                return;
            // Every other kind delivers the file to each registered listener in turn.
            default:
                ListenerRegistry8 callback = (ListenerRegistry8) target;
                File file = (File) data;
                for (DownloadListener2 listener : callback.listeners) {
                    listener.onFileAvailable(file);
                }
                return;
        }
    }
}
