/*
 * Re-encodes a ChatMessage image as JPEG and can downsample it while decoding. shouldRetry and
 * createTask derive the same sample size from maxBitmapSize, the resize options and the defer
 * option. createTask then decodes the image, applies the EXIF rotation or mirroring, compresses at
 * quality 85 and reports a status code in TranscodeResult. isAllowed accepts only the two accepted
 * reason codes.
 */
package sg.cymeza.voicechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.facebook.common.internal.ImmutableList;

public final class JpegTranscoder implements TransferPolicy {
    public final boolean useSampling;
    public final int maxBitmapSize;

    public JpegTranscoder(boolean useSampling, int maxBitmapSize) {
        this.useSampling = useSampling;
        this.maxBitmapSize = maxBitmapSize;
    }

    @Override
    public final boolean shouldRetry(ResizeOptions resizeOptions, DeferOption deferOption, ChatMessage chatMessage) {
        DeferOption deferOption2 = deferOption == null ? DeferOption.NOT_DEFERRED : deferOption;
        return this.useSampling && EncoderUtils.calculateInSampleSize(deferOption2, resizeOptions, chatMessage, this.maxBitmapSize) > 1;
    }

    @Override
    public final TranscodeResult createTask(ChatMessage chatMessage, SafeOutputStream safeOutputStream, DeferOption deferOption, ResizeOptions resizeOptions) {
        if (deferOption == null) {
            deferOption = DeferOption.NOT_DEFERRED;
        }
        // With sampling off, inSampleSize is 1 and the image is decoded at full resolution.
        int i = this.useSampling ? EncoderUtils.calculateInSampleSize(deferOption, resizeOptions, chatMessage, this.maxBitmapSize) : 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = i;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(chatMessage.getInputStream(), null, options);
        } catch (OutOfMemoryError e) {
            AppLogger2.logError("SimpleImageTranscoder", "Out-Of-Memory during transcode", e);
            return new TranscodeResult(2);
        }
        if (bitmap == null) {
            AppLogger2.logDecodeFailure("SimpleImageTranscoder");
            return new TranscodeResult(2);
        }
        ImmutableList<Integer> mirroredOrientations = SampleSizeCalculator.mirroredOrientations;
        chatMessage.ensureMetadata();
        Matrix mirroredOrientationMatrix;
        // Orientations in the mirrored list need a flip as well as a rotation, so they get a
        // matrix built from the mirrored rotation code; every other orientation uses plain
        // rotation degrees.
        if (mirroredOrientations.contains(chatMessage.exifOrientation)) {
            int mirroredRotation = SampleSizeCalculator.getMirroredRotation(deferOption, chatMessage);
            Matrix matrix = new Matrix();
            switch (mirroredRotation) {
                case 2:
                    matrix.setScale(-1.0f, 1.0f);
                    break;
                case 4:
                    matrix.setRotate(180.0f);
                    // The rotation is applied first and the horizontal flip after it, because
                    // postScale appends to the transform that setRotate set.
                    matrix.postScale(-1.0f, 1.0f);
                    break;
                case 5:
                    matrix.setRotate(90.0f);
                    matrix.postScale(-1.0f, 1.0f);
                    break;
                case 7:
                    matrix.setRotate(-90.0f);
                    matrix.postScale(-1.0f, 1.0f);
                    break;
                default:
                    // no transform: the decoded bitmap is used as is
                    matrix = null;
                    break;
            }
            mirroredOrientationMatrix = matrix;
        } else {
            int rotationDegrees = SampleSizeCalculator.getRotationDegrees(deferOption, chatMessage);
            mirroredOrientationMatrix = null;
            if (rotationDegrees != 0) {
                mirroredOrientationMatrix = new Matrix();
                mirroredOrientationMatrix.setRotate((float) rotationDegrees);
            }
        }
        Bitmap bitmap2 = bitmap;
        try {
            if (mirroredOrientationMatrix != null) {
                // A new bitmap is created only when a transform exists; otherwise bitmap2 is the
                // decoded bitmap itself.
                bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirroredOrientationMatrix, false);
            }
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 85, safeOutputStream);
            // Status 1 means the image was not downsampled and 0 means it was: a sample size of 1
            // gives 1, and a sample size of 4 gives 0.
            i = i <= 1 ? 1 : 0;
            return new TranscodeResult(i);
        } catch (OutOfMemoryError e2) {
            AppLogger2.logError("SimpleImageTranscoder", "Out-Of-Memory during transcode", e2);
            return new TranscodeResult(2);
        } finally {
            // Both bitmaps are released whether compression succeeds or throws.
            bitmap2.recycle();
            bitmap.recycle();
        }
    }

    @Override
    public final boolean isAllowed(ReasonCode reasonCode) {
        return reasonCode == OverWallState.ACCEPTED_SECONDARY || reasonCode == OverWallState.ACCEPTED_PRIMARY;
    }

    @Override
    public final String getName() {
        return "SimpleImageTranscoder";
    }
}
