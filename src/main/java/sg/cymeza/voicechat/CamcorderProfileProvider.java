/*
 * Looks up camcorder profiles by camera id and quality, with a support check.
 */
package sg.cymeza.voicechat;

import android.media.CamcorderProfile;

public interface CamcorderProfileProvider {
   boolean isSupported(int cameraId, int quality);

   CamcorderProfile getProfile(int cameraId, int quality);
}
