/*
 * Creates one app-wide MediaSessionCompat from the application context when the class loads, and
 * on Android 10 and later gives it empty metadata.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaSessionHolder {
   public static final MediaSessionCompat mediaSession = new MediaSessionCompat(AppContextHolder.getContext(), "MediaSessionHolder");

   static {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         mediaSession.setMetadata(new MediaMetadataCompat.Builder().build());
      }

   }
}
