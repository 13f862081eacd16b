/*
 * Reads string settings by key through a SettingCacheReader and keeps a content observer
 * registered on ContentFlags.CONTENT_URI. The Context constructor registers that observer. The
 * static unregisterObserver removes the observer of the object held in the static instance field,
 * then clears that field. lookup returns null when there is no context, or when on Nougat and
 * later DirectBootUtils2 reports the user as still locked. A SecurityException on the first read
 * triggers one retry under the process's own identity.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Binder;
import android.util.Log;

public final class GservicesLoader implements StringKeyLookup {

  public static GservicesLoader instance;

  public Context context;

  public ContentChangeObserver observer;

  public GservicesLoader() {}

  public GservicesLoader(Context context) {
    this.context = context;
    observer = new ContentChangeObserver(null);
    context.getContentResolver().registerContentObserver(ContentFlags.CONTENT_URI, true, observer);
  }

  @Override
  public final Object lookup(final String key) {
    Context context = this.context;
    // Before Nougat the unlock check is skipped entirely. From Nougat on, a read is attempted only
    // once isUserUnlocked returns true.
    if (context != null && (!DirectBootUtils2.isAtLeastNougat() || DirectBootUtils2.isUserUnlocked(context))) {
      try {
        SettingCacheReader reader = new SettingCacheReader();
        reader.loader = this;
        reader.key = key;
        Object value;
        try {
          value = reader.read();
        } catch (SecurityException e) {
          // Retry with the caller's identity cleared.
          long token = Binder.clearCallingIdentity();
          try {
            value = reader.read();
          } finally {
            Binder.restoreCallingIdentity(token);
          }
        }
        // A non-String value makes this cast throw ClassCastException, which the catch below does
        // not cover.
        return (String) value;
      } catch (IllegalStateException | SecurityException | NullPointerException e) {
        // These three failure kinds are logged and turned into null, the same result a locked or
        // context-less loader gives.
        Log.e("GservicesLoader", "Unable to read GServices for: " + key, e);
        return null;
      }
    } else {
      return null;
    }
  }

  public static synchronized void unregisterObserver() {
    GservicesLoader current = instance;
    if (current != null) {
      Context context = current.context;
      if (context != null && current.observer != null) {
        // The observer is unregistered through the static field, which here refers to the same
        // object as current.
        context.getContentResolver().unregisterContentObserver(instance.observer);
      }
    }

    // The field is cleared even when the instance had no context or no observer to unregister.
    instance = null;
  }
}
