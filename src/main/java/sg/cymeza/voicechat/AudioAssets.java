/*
 * Copies bundled AAC sound assets into the app cache directory so that they exist as plain files.
 * SOUND_FILES holds the names of the bundled sounds, and copyAsset streams one named asset from
 * the aac folder in 1 KB chunks. An existing cache file with the same name is overwritten.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public final class AudioAssets {
  /**
   * Raw, public and mutable list of file names under assets/aac, filled once in the static block
   * below.
   */
  public static final ArrayList SOUND_FILES = new ArrayList();

  static {
    SOUND_FILES.add("AcceptConnect.aac");
    SOUND_FILES.add("UserJoinTone.aac");
  }

  // Copies assets/aac/<fileName> into the cache directory
  public static void copyAsset(Context context, String fileName) {
    byte[] buffer = new byte[1024];
    InputStream input = null;
    FileOutputStream output = null;
    try {
      input = context.getAssets().open("aac/".concat(fileName));
      output = new FileOutputStream(new File(context.getCacheDir().getAbsolutePath()
          + File.separator + fileName));
      while (true) {
        // Writes only the count actually read, so a final partial chunk (say 300 of 1024 bytes) is
        // not padded.
        int read = input.read(buffer, 0, 1024);
        if (read == -1) {
          break;
        }

        output.write(buffer, 0, read);
      }
    } catch (Exception e) {
      // The error is only logged, so the caller gets no signal, and a partly written file can stay
      // in the cache.
      AppLog.error("wavcopy", e.getMessage());
    } finally {
      // Each stream is closed separately, so a failure closing the input does not keep the output
      // open.
      if (input != null) {
        try {
          input.close();
        } catch (Exception ignored) {
        }
      }

      if (output != null) {
        try {
          output.close();
        } catch (Exception ignored) {
        }
      }
    }
  }
}
