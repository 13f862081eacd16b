package sg.cymeza.voicechat;

import android.media.MediaMetadata;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaSessionHolder {
   /**
    * Created when the class loads, so AppContextHolder must already hold a context before first
    * use.
    */
   public static final MediaSessionCompat mediaSession = new MediaSessionCompat(AppContextHolder.getContext());

   static {
      // On API 29 and above, metadata is set on the session once, at class load.
      if (Build.VERSION.SDK_INT >= 29) {
         MediaMetadataCompat.y builder = new MediaMetadataCompat.y();
         builder.z();
         MediaMetadataCompat metadata = new MediaMetadataCompat(builder.z);
         MediaSessionCompat.x controller = mediaSession.z_4;
         controller.getClass();
         MediaMetadata data = (MediaMetadata) metadata.getMediaMetadata();
         controller.z.setMetadata(data);
      }

   }
}
