/*
 * Builds a ProcessedImage from a capture's image and request, carrying Exif data, output size,
 * crop rect, rotation, transform and capture result info. When ImageUtil.x holds for image.u(),
 * Exif is read from the first plane's bytes before anything else. Unless the rotation-option quirk
 * is registered, such images then have their crop rect, size and transform rotated by
 * request.targetWidth minus the Exif orientation. Every other case passes the request's values
 * through unchanged. Any throwable, checked or not, leaves through sneakyThrow.
 */
package sg.cymeza.voicechat;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk;
import androidx.camera.core.internal.utils.ImageUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ImageCaptureProcessor {
   public final Object apply(Object input) {
      try {
         ProcessingNode.PostviewData postviewData = (ProcessingNode.PostviewData) input;
         androidx.camera.core.d image = postviewData.getImage();
         ImageCaptureRequest request = postviewData.getRequest();
         ExifData2 exif;
         if (ImageUtil.x(image.u())) {
            try {
               ThreadLocal threadLocal = ExifData2.threadLocal;
               // The buffer is rewound and copied up to its capacity so the Exif reader sees the
               // bytes from the start, then rewound again so the next reader of the plane also
               // starts at zero.
               ByteBuffer buffer = image.o()[0].e();
               ((Buffer) buffer).rewind();
               byte[] bytes = new byte[buffer.capacity()];
               buffer.get(bytes);
               ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
               exif = new ExifData2(new ExifReader(stream));
               ((Buffer) image.o()[0].e()).rewind();
            } catch (IOException e) {
               // Read failures surface as an ImageCaptureException with code 1, wrapping the
               // IOException.
               throw new ImageCaptureException(1, "Failed to extract EXIF data.", e);
            }
         } else {
            exif = null;
         }

         // With the quirk present the rotation step is skipped and control falls through to the
         // pass-through path below.
         if ((ImageCaptureRotationOptionQuirk) Registrar2.instance.getQuirk(ImageCaptureRotationOptionQuirk.class) != null) {
            androidx.camera.core.impl.x option = androidx.camera.core.impl.e.c;
         } else if (ImageUtil.x(image.u())) {
            Preconditions2.checkNotNull(exif, "JPEG image must have exif.");
            Size size = new Size(image.getWidth(), image.getHeight());
            // The rotation still to apply is the request's value minus what Exif already records:
            // 90 minus 0 gives 90, and if MathUtil.isSwappedRotation accepts the normalized angle,
            // a 640x480 image yields a 480x640 output size.
            int attemptRotationValue = request.targetWidth - exif.getOrientation();
            Size sizeF;
            if (MathUtil.isSwappedRotation(MathUtil.normalizeDegrees(attemptRotationValue))) {
               sizeF = new Size(size.getHeight(), size.getWidth());
            } else {
               sizeF = size;
            }

            RectF sourceRectF = new RectF(0.0F, 0.0F, size.getWidth(), size.getHeight());
            RectF destRectF = new RectF(0.0F, 0.0F, sizeF.getWidth(), sizeF.getHeight());
            Matrix rotationMatrix = MathUtil.buildTransformMatrix(attemptRotationValue, sourceRectF, destRectF, false);
            RectF cropRectF = new RectF(request.cropRect);
            // Mapping through a rotation can leave left greater than right, so the rect is sorted
            // before it is rounded to integer bounds.
            rotationMatrix.mapRect(cropRectF);
            cropRectF.sort();
            Rect cropRect = new Rect();
            cropRectF.round(cropRect);
            int exifRotationValue = exif.getOrientation();
            // postConcat applies the rotation after the request's own transform, so points go
            // through request.transform first.
            Matrix matrix = new Matrix(request.transform);
            matrix.postConcat(rotationMatrix);
            CaptureResultInfo resultInfo;
            // Result info comes from the delegate when image.f0() is a DelegatingExifSource;
            // otherwise an empty placeholder is used.
            if (image.f0() instanceof DelegatingExifSource) {
               resultInfo = ((DelegatingExifSource) image.f0()).delegate;
            } else {
               resultInfo = new CaptureResultInfo.EmptyCaptureResultInfo();
            }

            image.u();
            return new ProcessedImage<>(image, exif, image.u(), sizeF, cropRect, exifRotationValue, matrix, resultInfo);
         }

         Rect cropRect = request.cropRect;
         CaptureResultInfo resultInfo;
         if (image.f0() instanceof DelegatingExifSource) {
            resultInfo = ((DelegatingExifSource) image.f0()).delegate;
         } else {
            resultInfo = new CaptureResultInfo.EmptyCaptureResultInfo();
         }

         // In this path request.targetWidth is passed on as the rotation value without change.
         int rotationValue = request.targetWidth;
         Matrix transform = request.transform;
         Size size = new Size(image.getWidth(), image.getHeight());
         if (ImageUtil.x(image.u())) {
            Preconditions2.checkNotNull(exif, "JPEG image must have Exif.");
         }

         return new ProcessedImage<>(image, exif, image.u(), size, cropRect, rotationValue, transform, resultInfo);
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
