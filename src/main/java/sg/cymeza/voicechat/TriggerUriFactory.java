package sg.cymeza.voicechat;

import android.app.job.JobInfo;
import android.net.Uri;

public final class TriggerUriFactory {
   /**
    * Uri and flags are passed to the platform constructor unchanged.
    */
   public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
      return new JobInfo.TriggerContentUri(uri, flags);
   }
}
