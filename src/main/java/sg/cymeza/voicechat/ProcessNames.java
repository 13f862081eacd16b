/*
 * Returns the name of the current process and caches it in static fields. On API 28 and later it
 * asks Application.getProcessName. On older versions it reads the first line of
 * /proc/<pid>/cmdline for its own pid. A failed read leaves the cached name null, so the next call
 * tries again.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class ProcessNames {
   public static String cachedProcessName;
   public static int cachedPid;

   public static String getCurrentProcessName() {
      if (cachedProcessName == null) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cachedProcessName = Application.getProcessName();
         } else {
            int pid = cachedPid;
            if (pid == 0) {
               pid = android.os.Process.myPid();
               // The pid is cached separately, so a retry after a failed read skips myPid.
               cachedPid = pid;
            }

            String name = null;
            if (pid > 0) {
               BufferedReader reader = null;
               try {
                  String path = "/proc/" + pid + "/cmdline";
                  // Disk reads are allowed only while the file is opened; the previous policy is
                  // restored in finally even when the open throws.
                  StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                  try {
                     reader = new BufferedReader(new FileReader(path));
                  } finally {
                     StrictMode.setThreadPolicy(policy);
                  }

                  String line = reader.readLine();
                  // readLine returns null for an empty file; that null goes to checkNotNull before
                  // trim is called.
                  Checks.checkNotNull(line);
                  // trim also strips trailing NUL characters, because String.trim removes every
                  // char up to U+0020.
                  name = line.trim();
               } catch (IOException e) {
                  // the name stays null when cmdline can't be read
               } finally {
                  if (reader != null) {
                     try {
                        reader.close();
                     } catch (IOException e) {
                     }
                  }
               }
            }

            cachedProcessName = name;
         }
      }

      return cachedProcessName;
   }
}
