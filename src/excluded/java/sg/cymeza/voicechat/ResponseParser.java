/*
 * Has two roles, chosen by the constructor. With a HeartbeatRegistrar, then turns a registration
 * response Bundle into an id string or an IOException. With the default constructor, it holds a
 * LargeJpegImageQuirk from Registrar2, and findJpegEnd returns the length of the JPEG data up to
 * its end marker. Because delegate is cast to whichever type the method needs, then requires a
 * HeartbeatRegistrar delegate and findJpegEnd requires a LargeJpegImageQuirk or null.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;

import java.io.IOException;
import java.util.Locale;

public final class ResponseParser implements TaskContinuation {
    public final Object delegate;

    public ResponseParser() {
        this.delegate = (LargeJpegImageQuirk) Registrar2.instance.get(LargeJpegImageQuirk.class);
    }

    public ResponseParser(final HeartbeatRegistrar registrar) {
        this.delegate = registrar;
    }

    @Override
    public Object then(final Task task) throws IOException {
        ((HeartbeatRegistrar) this.delegate).getClass();

        // A null result is reported as SERVICE_NOT_AVAILABLE.
        Bundle bundle = (Bundle) task.getResult();
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String registrationId = bundle.getString("registration_id");
        if (registrationId == null) {
            // When registration_id is missing, the unregistered value is returned instead. The
            // error key is checked only when both are missing.
            registrationId = bundle.getString("unregistered");

            if (registrationId == null) {
                String error = bundle.getString("error");
                // RST maps to INSTANCE_ID_RESET, and any other error text becomes the exception
                // message. A bundle with none of the three keys is logged with a stack trace and
                // reported as SERVICE_NOT_AVAILABLE.
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                String valueOf = String.valueOf(bundle);
                Log.w(
                        "FirebaseInstanceId",
                        new StringBuilder(valueOf.length() + 21)
                                .append("Unexpected response: ")
                                .append(valueOf)
                                .toString(),
                        new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return registrationId;
    }

    public int findJpegEnd(final byte[] data) {
        LargeJpegImageQuirk quirk = (LargeJpegImageQuirk) this.delegate;
        if (quirk != null) {
            // Scanning needs a non-null quirk and one of three cases: a listed Samsung model, w()
            // returning true, or more than 10,000,000 bytes of data. In every other case the full
            // length is returned as is.
            if ("Samsung".equalsIgnoreCase(Build.BRAND)
                    && LargeJpegImageQuirk.z.contains(Build.MODEL.toUpperCase(Locale.US))
                    || LargeJpegImageQuirk.w()
                    || data.length > 10000000) {
                // Starts at index 2, just after the two-byte start marker, and walks through
                // segments while each one begins with -1 and at least four bytes remain.
                int d = 2;
                // All segments start with 0xFF
                while (d + 4 <= data.length && data[d] == -1) {
                    int pos = d + 2;
                    // Next 2 bytes after the marker are the length
                    int length = ((data[pos] & 0xFF) << 8) | (data[d + 3] & 0xFF);

                    if (data[d + 1] != -38) {
                        // No need to process this segment
                        d += length + 2;
                        continue;
                    }

                    // Start of scan: look for the end of image marker
                    while (true) {
                        // Each position from the scan segment's length field onward is tested for
                        // the end pair. The return value is the index just past that pair, so
                        // data[0..end) holds the image.
                        int end = pos + 2;
                        if (end > data.length) {
                            break;
                        }
                        if (data[pos] == -1 && data[pos + 1] == -39) {
                            if (end != -1) {
                                return end;
                            }
                            break;
                        }
                        pos++;
                    }
                    break;
                }
                // If no end pair is found, or the segment walk stops before a scan segment, the
                // whole array is kept.
                return data.length;
            }
        }
        return data.length;
    }
}
