/*
 * Turns one captured image into a ProcessedImage of JPEG bytes. convert chooses the path by
 * format: 256 and 4101 copy the first plane's bytes through convertToJpeg, 35 encodes through
 * encodeJpeg, and any other format throws IllegalArgumentException. convert closes the underlying
 * image on every path, so the result must not depend on its buffers. The quirk holder built from
 * the config decides whether convertToJpeg scans the copied bytes.
 */
package sg.cymeza.voicechat;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.camera.core.internal.utils.ImageUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Converts a captured image in YUV_420_888, JPEG or format 4101 into JPEG bytes with its metadata.
 */
public final class JpegImageConverter {
    /**
     * A null quirk in this holder makes convertToJpeg copy plane bytes without scanning.
     */
    public final JpegQuirkHolder exifData;

    public JpegImageConverter(CameraConfig config) {
        this.exifData = new JpegQuirkHolder(config);
    }

    /**
     * Encodes the cropped image at the packet's quality and rotation, then reads Exif back from
     * those bytes; the output is tagged format 256. A codec failure gives error code 1, an Exif
     * failure code 0.
     */
    public static ProcessedImage encodeJpeg(ImageProxyPacket packet) throws ImageCaptureException {
        byte[] imageData;
        ImageProxyHolder<ImageProxy> imagePacket = packet.imageHolder;
        ImageProxy wrappedImage = imagePacket.getImageProxy();
        Rect cropRect = imagePacket.getCropRect();
        try {
            imageData = ImageUtil.yuvImageToJpegByteArray(wrappedImage, cropRect, packet.jpegQuality, imagePacket.getRotation());
        } catch (ImageUtil.CodecFailedException e) {
            throw new ImageCaptureException(1, "Failed to encode the image to JPEG.", e);
        }
        ExifData2 exifData;
        try {
            exifData = new ExifData2(new ExifStream(new ByteArrayInputStream(imageData)));
        } catch (IOException e2) {
            throw new ImageCaptureException(0, "Failed to extract Exif from YUV-generated JPEG", e2);
        }
        // For a crop rect (100,50)-(740,530), size is 640x480, the buffer rect is (0,0,640,480)
        // and the matrix is shifted by (-100,-50).
        Size size = new Size(cropRect.width(), cropRect.height());
        Rect bufferRect = new Rect(0, 0, cropRect.width(), cropRect.height());
        int rotation = imagePacket.getRotation();
        Matrix sensorMatrix = imagePacket.getSensorMatrix();
        RectF unitRect = MathUtil.UNIT_RECT;
        // The encoded JPEG starts at the crop rect's top-left corner, so shift the transform by it.
        Matrix bufferMatrix = new Matrix(sensorMatrix);
        bufferMatrix.postTranslate(-cropRect.left, -cropRect.top);
        return new ProcessedImage<>(
            imageData,
            exifData,
            256,
            size,
            bufferRect,
            rotation,
            bufferMatrix,
            imagePacket.getCaptureResultInfo());
    }

    /**
     * Returns the copied bytes with the packet's own Exif, size, crop, rotation and matrix; format
     * passes through, so 4101 input stays tagged 4101.
     */
    public final ProcessedImage convertToJpeg(ImageProxyPacket packet, int format) {
        byte[] imageData;
        ImageProxyHolder<ImageProxy> imagePacket = packet.imageHolder;
        ImageProxy wrappedImage = imagePacket.getImageProxy();
        IncorrectJpegMetadataQuirk jpegQuirk = this.exifData.jpegQuirk;
        int soiIndex = 0;
        if (jpegQuirk != null) {
            ByteBuffer buffer = wrappedImage.getPlanes()[0].getBuffer();
            int capacity = buffer.capacity();
            imageData = new byte[capacity];
            buffer.rewind();
            buffer.get(imageData);
            // Scanning skips the first two bytes, where a JPEG has its FF D8 start marker;
            // soiIndex stays 0 unless the fallback search finds a later one.
            int searchIndex = 2;
            int cropIndex = 2;
            // Walk the JPEG segments up to the SOS marker (FF DA); if that fails, look for a second SOI marker (FF D8).
            scan:
            while (true) {
                // Bytes are signed, so -1 is 0xFF, -40 is 0xD8 and -38 is 0xDA; the segment walk
                // gives up when fewer than four bytes remain or the byte at cropIndex is not 0xFF.
                if (cropIndex + 4 > capacity || imageData[cropIndex] != -1) {
                    while (true) {
                        int next = searchIndex + 1;
                        if (next >= capacity) {
                            break scan;
                        }
                        if (imageData[searchIndex] == -1 && imageData[next] == -40) {
                            soiIndex = searchIndex;
                            if (searchIndex != -1) {
                                break;
                            }
                            break scan;
                        }
                        searchIndex = next;
                    }
                } else if (imageData[cropIndex + 1] != -38) {
                    // A segment's two-byte big-endian length counts itself but not the marker, so
                    // the next marker is length + 2 bytes on: FF E1 00 10 at index 2 moves
                    // cropIndex to 20.
                    cropIndex += ((imageData[cropIndex + 2] & 0xff) << 8 | imageData[cropIndex + 3] & 0xff) + 2;
                    continue;
                }
                // Reached on finding 0xDA with soiIndex 0, or after a later FF D8; the copy ends
                // at the buffer's limit. If no FF D8 turns up, the full copy is kept.
                imageData = Arrays.copyOfRange(imageData, soiIndex, buffer.limit());
                break;
            }
        } else {
            ByteBuffer buffer2 = wrappedImage.getPlanes()[0].getBuffer();
            imageData = new byte[buffer2.capacity()];
            buffer2.rewind();
            buffer2.get(imageData);
        }
        return new ProcessedImage<>(imageData,
            imagePacket.getExifData(),
            format,
            imagePacket.getSize(),
            imagePacket.getCropRect(),
            imagePacket.getRotation(),
            imagePacket.getSensorMatrix(),
            imagePacket.getCaptureResultInfo());
    }

    public final Object convert(Object input) throws ImageCaptureException {
        CaptureInput captureInput = (CaptureInput) input;
        ProcessedImage processed;
        try {
            int format = captureInput.getImageProxy().getFormat();
            switch (format) {
                case 256:
                case 4101:
                    processed = convertToJpeg((ImageProxyPacket) captureInput, format);
                    break;
                case 35:
                    processed = encodeJpeg((ImageProxyPacket) captureInput);
                    break;
                default:
                    throw new IllegalArgumentException("Unexpected format: " + format);
            }
        } finally {
            // Closed in finally so the image is released even when conversion throws.
            captureInput.getImageProxy().getImageProxy().close();
        }
        return processed;
    }

    public static abstract class CaptureInput {
        public abstract ImageProxyHolder<ImageProxy> getImageProxy();

        public abstract int getFormat();
    }

}
