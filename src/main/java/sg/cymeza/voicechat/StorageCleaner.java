/*
 * Frees app storage when told to start: a progress value of 1 measures total and available space
 * on the data partition and picks one of two cleanings. When space is tight it deletes a fixed set
 * of cache directories outright; otherwise it walks a list of entries, each with a mode and a
 * maximum age in milliseconds, and under per-name rules removes children unused for longer than
 * that age. Each step is written to the CleanLogger, the time of each existing entry is stored in
 * MMKV preferences, and both callbacks end by forwarding to next when it is set.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.common.FileUtils;
import sg.dalvadex.live.room.RoomHelper;

public final class StorageCleaner implements ProgressListener2 {
  public final DeviceIdStore2 config;
  public final CleanLogger logger;
  /**
   * Listener that both callbacks forward to after their own work when it is not null; the
   * constructor sets it to null.
   */
  public final ProgressListener2 next;
  public StorageCleaner(DeviceIdStore2 config, CleanLogger logger) {
    this.config = config;
    this.logger = logger;
    next = null;
  }

  /**
   * Runs the whole clean synchronously on the calling thread, then forwards the progress value to
   * next.
   */
  @Override
  public final void onProgress(final int progress) {
    // Only the value 1 starts a clean; any other value is logged as an error below.
    if (progress == 1) {
      LogFacade.info("StorageCleanManager", "StorageCleanConfigHelper : start clean");
      this.config.getClass();
      System.currentTimeMillis();
      long totalSize = StorageUtils3.getDataStorageSize();
      // Free space is available blocks times block size, which StatFs reports as the bytes open to
      // the app, so it can be lower than the space the file system has free; totalSize comes from
      // StorageUtils3.
      StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
      long blockSize = statFs.getBlockSizeLong();
      long freeSize = statFs.getAvailableBlocksLong() * blockSize;
      // The tight test reads as (total known and free under a tenth of total) or free under
      // 2147483648 bytes (2 GiB). Example: total 64 GiB and free 5 GiB gives 6.4 > 5, so tight;
      // total 16 GiB and free 3 GiB passes both tests and takes the normal branch; a total of 0
      // leaves only the 2 GiB test.
      Pair<Long, Long> sizeInfo = new Pair<>(totalSize, freeSize);
      // Less than 10% or less than 2 GB free: remove the listed caches entirely
      if (sizeInfo.first != 0L && sizeInfo.first * 0.1 > sizeInfo.second || sizeInfo.second < 2147483648L) {
         // Tight branch: each listed directory is deleted whole, with no age check, whatever it
         // holds.
         logger.log("\u5185\u5b58\u6781\u7aef\u7d27\u5f20\uff1atotal_size = " + StorageFormat.toMb(sizeInfo.first)
                 + "MB; free_size = " + StorageFormat.toMb(sizeInfo.second) + "MB");
         CacheDirs.ensureDirs();
         ArrayList<CleanItem> cacheConfig2 = new ArrayList<>();
         cacheConfig2.add(new CleanItem(CacheDirs.imageCacheDir, "fresco_cache"));
         cacheConfig2.add(new CleanItem(CacheDirs.imageCacheDir, "fresco_cache_small"));
         cacheConfig2.add(new CleanItem(CacheDirs.imageCacheDir, "image"));
         cacheConfig2.add(new CleanItem(CacheDirs.mediaCacheDir, "imvideo"));
         cacheConfig2.add(new CleanItem(CacheDirs.packageCacheDir, "game_packages"));
         cacheConfig2.add(new CleanItem(CacheDirs.mediaCacheDir, "ft_cache"));
         cacheConfig2.add(new CleanItem(CacheDirs.resourceDir, "fame_bg"));
         cacheConfig2.add(new CleanItem(CacheDirs.packageCacheDir, "catchii_video"));
         if(!cacheConfig2.isEmpty() && !FirebaseReporter.isEmptyCollection(cacheConfig2)) {
            // Sums each existing directory's size as measured before its deletion, so the total
            // counts it whether or not deleteRecursively succeeds.
            long deletedSize = 0L;
            for (CleanItem item : cacheConfig2) {
               // Entries with a null directory or name are passed over, as are paths that do not
               // exist.
               if (item.dir != null) {
                  String name = item.name;
                  if (name != null) {
                     File file = new File(item.dir, name);
                     logger.log("File:" + file.getAbsolutePath());
                     if (file.exists()) {
                        deletedSize = StorageFormat.sizeOf(file) + deletedSize;
                        logger.log("\u4e0a\u8ff0\u76ee\u5f55\u5b58\u5728\uff0c\u6267\u884c\u5220\u9664\u64cd\u4f5c\uff1a"
                                + file.getName());
                        FileUtils.deleteRecursively(file);
                     }
                  }
               }
            }
            // The summed size goes into a JSON object under deleteSize.
            JSONObject json = new JSONObject();

            try {
               json.put("deleteSize", deletedSize);
               json.toString();
            } catch (JSONException e) {
               ;
            }
         }
      } else {
         // Normal branch: only entries that exist are touched, and inside them only children that
         // pass the rules for the entry's name and mode.
         logger.log("\u5185\u5b58\u6b63\u5e38\uff1atotal_size = " + StorageFormat.toMb(sizeInfo.first) + "MB; free_size = "
                 + StorageFormat.toMb(sizeInfo.second) + "MB");
         CacheDirs.ensureDirs();
         // Each entry is (mode, directory, name, maxAge in ms): 259200000 is 3 days, 86400000 is 1
         // day, 604800000 is 7 days, 1209600000 is 14 days, 864000000 is 10 days and 432000000 is
         // 5 days. image and imvideo use a different constructor, so their mode and age come from
         // CleanItem.
         ArrayList<CleanItem> cacheConfig = new ArrayList<>();
         cacheConfig.add(new CleanItem(2, CacheDirs.resourceDir, "gift_package", 0L));
         cacheConfig.add(new CleanItem(3, CacheDirs.resourceDir, "activities_package", 259200000L));
         cacheConfig.add(new CleanItem(2, CacheDirs.resourceDir, "parcel_package", 0L));
         cacheConfig.add(new CleanItem(1, CacheDirs.mediaCacheDir, "ft_cache", 86400000L));
         cacheConfig.add(new CleanItem(1, CacheDirs.packageCacheDir, "game_packages", 604800000L));
         cacheConfig.add(new CleanItem(CacheDirs.imageCacheDir, "image", 0));
         cacheConfig.add(new CleanItem(CacheDirs.mediaCacheDir, "imvideo", 0));
         cacheConfig.add(new CleanItem(1, CacheDirs.resourceDir, "fame_bg", 1209600000L));
         cacheConfig.add(new CleanItem(1, CacheDirs.resourceDir, "show_gift", 864000000L));
         cacheConfig.add(new CleanItem(1, CacheDirs.mediaCacheDir, "xlog", 432000000L));
         cacheConfig.add(new CleanItem(1, CacheDirs.mediaCacheDir, "traces", 432000000L));
         cacheConfig.add(new CleanItem(1, CacheDirs.mediaLogDir, "medialog", 259200000L));
         if(!cacheConfig.isEmpty()) {
            // The scan does disk I/O, so a thread whose name contains main gets a warning with the
            // current stack trace; the clean still runs on that thread.
            if (Thread.currentThread().getName().contains("main")) {
               LogFacade.warn("NormalCleanExecutor",
                       "doDeleteByCondition in main. stack = " + Log.getStackTraceString(new Throwable()));
            }
            // The itemLoop label lets the inner child loops jump straight to the next entry, which
            // also skips that entry's after-size log.
            itemLoop: for (CleanItem item : cacheConfig) {
               if (item.dir != null) {
                  String name = item.name;
                  if (name != null) {
                     File file = new File(item.dir, name);
                     if (file.exists()) {
                        try {
                           Context context = AppContext.context;
                           // A saved value that does not parse as JSON resets the stored map to {}
                           // before the write below.
                           String saved = MMKVFactory.getPrefs("key_app_run_time")
                                   .getString("key_storage_slim_time", "{}");
                           new JSONObject(saved).optLong(name, 0L);
                        } catch (JSONException e) {
                           SharePrefManager.setStorageSlimTime("{}");
                        }
                        // Remember when this entry was last cleaned
                        try {
                           Context context = AppContext.context;
                           String saved = MMKVFactory.getPrefs("key_app_run_time")
                                   .getString("key_storage_slim_time", "{}");
                           // The store is one JSON object keyed by entry name with the current
                           // time in ms as value, so ft_cache maps to the moment it was last
                           // handled; the stamp is written before any child is looked at, even if
                           // nothing is then deleted.
                           JSONObject slimTimes = new JSONObject(saved);
                           slimTimes.put(name, System.currentTimeMillis());
                           SharePrefManager.setStorageSlimTime(slimTimes.toString());
                        } catch (JSONException e) {
                           SharePrefManager.setStorageSlimTime("{}");
                        }
                        // The before and after size lines around the branch below show how many MB
                        // the entry lost.
                        logger.log("\n\u5220\u9664\u524dfile:" + file.getName() + ", \u5927\u5c0f\u662f:"
                                + StorageFormat.toMb(StorageFormat.sizeOf(file)) + "MB");
                        long maxAge = item.maxAge;
                        // Minutes for the used-time lookups below: 604800000 / 1000 / 60 = 10080
                        // for game_packages and 864000000 gives 14400 for show_gift; long division
                        // drops any remainder.
                        long maxAgeMinutes = maxAge / 1000L / 60L;
                        int mode = item.mode;
                        if (mode != 1) {
                           if (mode == 2) {
                              throw new UnsupportedOperationException("TODO");
                           }
                           if (mode == 3) {
                              throw new UnsupportedOperationException("TODO");
                           }
                           // Taken only for the image and imvideo entries; a null listing or a
                           // directory size in MB below item.sizeThreshold skips the entry, its
                           // after-size log included.
                           if (mode == 4 && (name.equals("imvideo") || name.equals("image"))) {
                              File[] files = file.listFiles();
                              if (files == null || StorageFormat.toMb(StorageFormat.sizeOf(file)) < item.sizeThreshold) {
                                 logger.log("\u76ee\u5f55\u5927\u5c0f\u4e3a\uff1a" + StorageFormat.toMb(StorageFormat.sizeOf(file))
                                         + "\uff0c\u5c0f\u4e8e10M\uff0c \u4e0d\u89e6\u53d1\u5220\u9664!");
                                 continue;
                              }
                              for (File child : files) {
                                 String message;
                                 // A child is deleted when now minus its last-used time is
                                 // strictly greater than maxAge; an age exactly equal to maxAge is
                                 // kept.
                                 if (System.currentTimeMillis() - StorageFormat.lastUsedTime(child) > maxAge) {
                                    boolean deleted = FileUtils.deleteRecursively(child);
                                    message = "  -" + child.getName()
                                            + "\uff0c\u8d85\u8fc712\u5c0f\u65f6\u672a\u4f7f\u7528\uff0c\u89e6\u53d1\u5220\u9664\uff0c\u5220\u9664\u7ed3\u679c\uff1a"
                                            + deleted;
                                 } else {
                                    message = "  -" + child.getName() + ", " + StorageFormat.formatTime(StorageFormat.lastUsedTime(child))
                                            + "\u4f7f\u7528\u8fc7\uff0c \u4e0d\u89e6\u53d1\u5220\u9664!";
                                 }
                                 logger.log(message);
                              }
                           }
                        } else {
                           // listFiles gives null when the path is not a directory or cannot be
                           // read; such an entry is skipped without the after-size log.
                           File[] files = file.listFiles();
                           if (files == null) {
                              continue;
                           }
                           // ft_cache children older than maxAge, one day, are deleted: a child
                           // last used 30 hours ago goes, one used 20 hours ago stays. A child
                           // that no longer exists ends the whole entry's scan.
                           if ("ft_cache".equals(name)) {
                              for (File child : files) {
                                 if (!child.exists()) {
                                    continue itemLoop;
                                 }
                                 String message;
                                 if (System.currentTimeMillis() - StorageFormat.lastUsedTime(child) > maxAge) {
                                    boolean deleted = FileUtils.deleteRecursively(child);
                                    message = "  -" + child.getName()
                                            + ", \uff0c\u8d85\u8fc724\u5c0f\u65f6\u672a\u4f7f\u7528\uff0c\u89e6\u53d1\u5220\u9664\uff0c\u5220\u9664\u7ed3\u679c\uff1a"
                                            + deleted;
                                 } else {
                                    message = "  -" + child.getName() + ", " + StorageFormat.formatTime(StorageFormat.lastUsedTime(child))
                                            + "\u4f7f\u7528\u8fc7\uff0c \u4e0d\u89e6\u53d1\u5220\u9664!";
                                 }
                                 logger.log(message);
                              }
                           } else if ("game_packages".equals(name)) {
                              // Fetches recent-use records with type 3 and the age window in
                              // minutes, 10080 here.
                              List usedRecords = FileTimeManager.InstanceHolder.instance.getLatestUsedDatas2(3, maxAgeMinutes);
                              for (File child : files) {
                                 // .zip children are never touched here; any other child is kept
                                 // only if the part of its name before the first underscore equals
                                 // some record's fileName, so racer_v2 is matched by a record
                                 // named racer. A name with no underscore is compared whole, and
                                 // an empty record list deletes every non-zip child.
                                 if (!child.getName().endsWith(".zip")) {
                                    int shouldDelete = 1;
                                    // The search does not stop at the first match; a later match
                                    // only clears the same flag again.
                                    for (int index = 0; !FirebaseReporter.isEmptyCollection(usedRecords) && index < usedRecords.size(); index++) {
                                       if (child.getName().split("_")[0]
                                               .equals(((FileUsedTime) usedRecords.get(index)).fileName)) {
                                          shouldDelete = 0;
                                       }
                                    }
                                    String message;
                                    if (shouldDelete != 0) {
                                       boolean deleted = FileUtils.deleteRecursively(child);
                                       message = "  -" + child.getName()
                                               + ", \uff0c\u8d85\u8fc77\u5929\u672a\u4f7f\u7528\uff0c\u89e6\u53d1\u5220\u9664\uff0c\u5220\u9664\u7ed3\u679c\uff1a"
                                               + deleted;
                                    } else {
                                       message = "  -" + child.getName() + ", " + StorageFormat.formatTime(StorageFormat.lastUsedTime(child))
                                               + "\u4f7f\u7528\u8fc7\uff0c \u4e0d\u89e6\u53d1\u5220\u9664!";
                                    }
                                    logger.log(message);
                                 }
                              }
                           } else if (!"kk/temp/kk_v_cache".equals(name)) {
                              // fame_bg uses File.delete, which removes files and empty
                              // directories only, and logs only the children it tried to delete;
                              // its age limit is 14 days.
                              if ("fame_bg".equals(name)) {
                                 for (File child : files) {
                                    if (child != null && child.exists()
                                            && System.currentTimeMillis() - StorageFormat.lastUsedTime(child) > maxAge) {
                                       boolean deleted = child.delete();
                                       logger.log("  -" + child.getName()
                                               + "\uff0c\u8d85\u8fc714\u5929\u6ca1\u4f7f\u7528\u8fc7\uff0c \u89e6\u53d1\u5220\u9664\uff0c\u5220\u9664\u7ed3\u679c\uff1a"
                                               + deleted);
                                    }
                                 }
                              } else if ("show_gift".equals(name)) {
                                 // show_gift is cleaned only when the current room reports isValid
                                 // as false.
                                 if (!RoomHelper.getCurrentRoom().isValid()) {
                                    List usedRecords = FileTimeManager.InstanceHolder.instance.getLatestUsedDatas2(4, maxAgeMinutes);
                                    // A null record list skips the entry, its after-size log
                                    // included.
                                    if (usedRecords == null) {
                                       continue;
                                    }
                                    for (File child : files) {
                                       // A null or missing child stops the scan of all remaining
                                       // children, not just that one.
                                       if (child == null || !child.exists()) {
                                          break;
                                       }
                                       int index = 0;
                                       StringBuilder builder;
                                       // Linear search by exact file name: a match keeps the child
                                       // and logs the record's last-used time, and reaching the
                                       // end of the list deletes it. With records for a and b, a
                                       // child named c is deleted.
                                       while (true) {
                                          if (index >= usedRecords.size()) {
                                             boolean deleted = FileUtils.deleteRecursively(child);
                                             builder = new StringBuilder("  -");
                                             builder.append(child.getName());
                                             builder.append("\uff0c\u8d85\u8fc710\u5929\u6ca1\u4f7f\u7528\u8fc7\uff0c \u89e6\u53d1\u5220\u9664\uff0c\u5220\u9664\u7ed3\u679c\uff1a");
                                             builder.append(deleted);
                                             break;
                                          }
                                          if (!child.getName().equals(((FileUsedTime) usedRecords.get(index)).fileName)) {
                                             index++;
                                             continue;
                                          }
                                          builder = new StringBuilder("  -");
                                          builder.append(child.getName());
                                          builder.append(", ");
                                          builder.append(StorageFormat.formatTime(((FileUsedTime) usedRecords.get(index)).lastUsedTime));
                                          builder.append("\u4f7f\u7528\u8fc7\uff0c \u4e0d\u89e6\u53d1\u5220\u9664!");
                                          break;
                                       }
                                       logger.log(builder.toString());
                                    }
                                 }
                              } else if ("xlog".equals(name)) {
                                 // Only children whose names contain hprof or timepicker are aged
                                 // out, after 5 days; other children are left alone, and a missing
                                 // child ends the entry's scan.
                                 for (File child : files) {
                                    if (!child.exists()) {
                                       continue itemLoop;
                                    }
                                    if (child.getName().contains("hprof")
                                            || child.getName().contains("timepicker")) {
                                       String message;
                                       if (System.currentTimeMillis() - StorageFormat.lastUsedTime(child) > maxAge) {
                                          boolean deleted = FileUtils.deleteRecursively(child);
                                          message = "  -" + child.getName()
                                                  + ", \uff0c\u4fee\u6539\u8d85\u8fc75\u5929\uff0c\u89e6\u53d1\u5220\u9664\uff0c\u5220\u9664\u7ed3\u679c\uff1a"
                                                  + deleted;
                                       } else {
                                          message = "  -" + child.getName() + ", " + StorageFormat.formatTime(StorageFormat.lastUsedTime(child))
                                                  + "\uff0c5\u5929\u5185\u4fee\u6539\uff0c \u4e0d\u89e6\u53d1\u5220\u9664!";
                                       }
                                       logger.log(message);
                                    }
                                 }
                              } else if ("traces".equals(name) || "medialog".equals(name)) {
                                 for (File child : files) {
                                    // Whole days in maxAge, for the log text: 432000000 / 86400000
                                    // = 5 for traces and 259200000 / 86400000 = 3 for medialog.
                                    int days = (int) (maxAge / TimeUnit.DAYS.toMillis(1L));
                                    String message;
                                    if (System.currentTimeMillis() - StorageFormat.lastUsedTime(child) > maxAge) {
                                       boolean deleted = FileUtils.deleteRecursively(child);
                                       message = "  -" + child.getName() + ", \uff0c\u4fee\u6539\u8d85\u8fc7"
                                               + days
                                               + "\u5929\uff0c\u89e6\u53d1\u5220\u9664\uff0c\u5220\u9664\u7ed3\u679c\uff1a"
                                               + deleted;
                                    } else {
                                       message = "  -" + child.getName() + ", " + StorageFormat.formatTime(StorageFormat.lastUsedTime(child))
                                               + "\uff0c\u4fee\u6539\u4e0d\u8d85\u8fc7" + days
                                               + "\u5929\uff0c \u4e0d\u89e6\u53d1\u5220\u9664!";
                                    }
                                    logger.log(message);
                                 }
                              }
                           }
                        }
                        logger.log("\u5220\u9664\u540efile:" + file.getName() + ", \u5927\u5c0f\u662f:"
                                + StorageFormat.toMb(StorageFormat.sizeOf(file)) + "MB\n");
                     }
                  }
               }
            }
         }
      }
    } else {
       // Any value other than 1 only logs an error; no files are touched.
       LogFacade.error("StorageCleanManager", "StorageCleanConfigHelper : storageClean = " + progress);
    }

    // Forwarding follows both paths and comes after the clean has finished.
    if(this.next != null) {
       this.next.onProgress(progress);
    }
  }

  @Override
  public final void onComplete() {
     // Logs at error level and forwards the completion to next when it is set.
     LogFacade.error("StorageCleanManager", "StorageCleanConfigHelper onFailed");
     if(this.next != null) {
    	this.next.onComplete();
     }
  }
}
