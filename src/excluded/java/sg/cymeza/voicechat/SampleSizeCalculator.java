/*
 * Works out a decode scale, expressed in eighths, for fitting an encoded image to a requested
 * size. calculateSampleSize resolves the effective rotation with getRotationDegrees and, for the
 * four mirrored orientations, the combined orientation with getMirroredRotation. It then swaps
 * width and height when needed and scales to cover the requested box without letting either side
 * exceed the maximum bitmap size.
 */
package sg.cymeza.voicechat;

import com.facebook.common.internal.ImmutableList;

public final class SampleSizeCalculator {

    /**
     * The four mirrored orientation codes, in the order getMirroredRotation steps through them,
     * one place for each 90 degrees of extra rotation.
     */
    public static final ImmutableList<Integer> mirroredOrientations =
            ImmutableList.of(2, 7, 4, 5);

    public static int calculateSampleSize(DeferOption rotationOptions, ResizeSpec resizeOptions, ChatMessage encodedImage, boolean roundNumerator) {
        // Without rounding requested, or with no resize target, 8 is returned, which is the full
        // scale of 8 eighths.
        if (!roundNumerator) {
            return 8;
        }
        if (resizeOptions == null) {
            return 8;
        }
        int rotationAngle = getRotationDegrees(rotationOptions, encodedImage);
        encodedImage.parseMetadataIfNeeded();
        int mirrored;
        if (mirroredOrientations.contains(encodedImage.orientation)) {
            mirrored = getMirroredRotation(rotationOptions, encodedImage);
        } else {
            mirrored = 0;
        }
        int rotatedWidth, rotatedHeight;
        // A quarter turn, or a mirrored orientation of 5 or 7, swaps width and height before they
        // are compared with the requested size.
        if (rotationAngle == 90 || rotationAngle == 270 || mirrored == 5 || mirrored == 7) {
            encodedImage.parseMetadataIfNeeded();
            rotatedWidth = encodedImage.height;
            encodedImage.parseMetadataIfNeeded();
            rotatedHeight = encodedImage.width;
        } else {
            encodedImage.parseMetadataIfNeeded();
            rotatedWidth = encodedImage.width;
            encodedImage.parseMetadataIfNeeded();
            rotatedHeight = encodedImage.height;
        }
        // Example: a 100x100 target on a 400x300 image gives scales 0.25 and 0.333. The larger,
        // 0.333, is kept so both sides cover the target, and with roundUpFraction 0.5 the result
        // is (int)(2.67 + 0.5) = 3.
        float desiredScaleX = (float) resizeOptions.width / (float) rotatedWidth;
        float desiredScaleY = (float) resizeOptions.height / (float) rotatedHeight;
        float desiredScale = Math.max(desiredScaleX, desiredScaleY);

        float maxDimension = resizeOptions.maxBitmapSize;
        // Each side is checked on its own. The second check uses the scale as already reduced by
        // the first, so neither scaled side exceeds maxBitmapSize.
        if (rotatedWidth * desiredScale > maxDimension) {
            desiredScale = maxDimension / (float) rotatedWidth;
        }

        if (rotatedHeight * desiredScale > maxDimension) {
            desiredScale = maxDimension / (float) rotatedHeight;
        }

        // The result is clamped to the range 1..8.
        int sampleSize = (int) (desiredScale * 8.0F
                + resizeOptions.roundUpFraction);
        if (sampleSize > 8) {
            return 8;
        }
        return (sampleSize < 1) ? 1 : sampleSize;
    }

    public static int getRotationDegrees(DeferOption deferOption, ChatMessage chatMessage) {
        // A value other than -2 or -1 is treated as degrees added to the metadata angle; for
        // example, 90 with a metadata angle of 270 gives 360 % 360 = 0.
        int defferRotation = deferOption.rotationTag;
        // -2 turns rotation off
        if (defferRotation == -2) {
            return 0;
        }
        int exifRotation = 0;
        chatMessage.parseMetadataIfNeeded();
        int rotationAngle = chatMessage.rotationAngle;
        // Metadata angles other than 90, 180 or 270 count as 0.
        if (rotationAngle == 90 || rotationAngle == 180 || rotationAngle == 270) {
            chatMessage.parseMetadataIfNeeded();
            exifRotation = chatMessage.rotationAngle;
        }

        // -1 takes the rotation from the image metadata
        if (defferRotation == -1) {
            return exifRotation;
        }

        if (defferRotation == -1) {
            throw new IllegalStateException("Rotation is set to use EXIF");
        }
        return (defferRotation + exifRotation) % 360;
    }

    public static int getMirroredRotation(DeferOption deferOption, ChatMessage chatMessage) {
        chatMessage.parseMetadataIfNeeded();
        // Orientations outside the mirrored list are rejected with an exception.
        int index = mirroredOrientations.indexOf(chatMessage.orientation);
        if (index < 0) {
            throw new IllegalArgumentException("Only accepts inverted exif orientations");
        }

        int defferRotation = deferOption.rotationTag;
        // A rotation taken from metadata (-1) adds no extra steps here.
        if (defferRotation == -1) {
            defferRotation = 0;
        } else if (defferRotation == -1) {
            throw new IllegalStateException("Rotation is set to use EXIF");
        }

        // Each 90 degrees moves one place along the list and wraps at its end. For example,
        // orientation 7 (index 1) with rotationTag 180 gives 2 + 1 = 3, which returns 5.
        int totalRotation = defferRotation / 90 + index;
        return mirroredOrientations.get(totalRotation % mirroredOrientations.size());
    }
}
