/*
 * Measures how much storage the app and its folders take, and reports it together with device
 * facts (RAM, free space, CPU, display HDR support) as one statistics event plus a debug log. The
 * reportTask runnable posts itself again on the IO executor. When the configured interval has
 * passed since the last report time kept in the app_status prefs, it calls reportStorageUsage with
 * force set. reportStorageUsage first asks the platform for the app's total size through
 * queryAppStorageStats. Only inside that callback are the per-folder sizes gathered, using the
 * static walkers getFileOrDirSize and getDirSizeSkipSplit and the path and size helpers, mostly
 * passed through StorageFormat.toMb.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.view.Display;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

/**
 * Holds only the reportTask runnable as instance state; every helper is static and reads the
 * context from AppContext2, so the helpers need no instance.
 */
public final class StorageReporter {

	/**
	 * Repeating job that shares the last-report time with reportStorageUsage through the same
	 * prefs key; each completed run either reports and then waits a full interval, or waits only
	 * the remainder.
	 */
	public final Runnable reportTask = new Runnable() {
		@Override
		public final void run() {
			try {
				long currentTimeMillis = System.currentTimeMillis();
				Context context = AppContext2.context;
				// Reads 0 when no report was ever stored, which makes the check below due at once.
				long j = MMKVFactory.getPrefs("app_status").getLong("key_last_report_storage_time", 0L);
				long delay = ApmStorageUsageConfig.interval;
				// Example: with an interval of 86400000 ms, a last report 90000000 ms ago is due;
				// one 3600000 ms ago goes to the else branch and waits 82800000 ms.
				if (currentTimeMillis - j >= delay) {
					LogFacade.info("FileStorageReporter", "use apm report strategy");
					// Forcing bypasses both the APM-plugin switch and the six-hour gate inside
					// reportStorageUsage, so the interval here alone sets the cadence.
					reportStorageUsage(true);
					long currentTimeMillis2 = System.currentTimeMillis();
					// Stored here because a forced report skips the timestamp write in the size
					// callback.
					MMKVFactory.getPrefs("app_status").edit().putLong("key_last_report_storage_time", currentTimeMillis2).apply();
				} else {
					// Wait only for the rest of the interval since the last report
					delay = j + delay - currentTimeMillis;
				}
				// Posts this same runnable again: after a full interval when a report was made, or
				// after the computed remainder otherwise.
				AppExecutors.getInstance().postDelayed(TaskType.IO, delay, this);
			} catch (Throwable th) {
			}
		}
	};

	/**
	 * Returns one CacheEntry per direct child of the external files, external cache, internal
	 * files and internal cache folders. Nothing is gathered, not even from the internal folders,
	 * unless external storage is usable, and in that case the list is empty.
	 */
	public static java.util.ArrayList listCacheRoots() {
		java.util.ArrayList arrayList = new java.util.ArrayList();
		if (StorageUtils.INSTANCE.isExternalStorageUsable()) {
			collectDirEntries(AppContext2.getContext().getExternalFilesDir(null), arrayList);
			collectDirEntries(AppContext2.getContext().getExternalCacheDir(), arrayList);
			collectDirEntries(AppContext2.getContext().getFilesDir(), arrayList);
			collectDirEntries(AppContext2.getContext().getCacheDir(), arrayList);
		}
		return arrayList;
	}

	/**
	 * Sizes the parent of the internal files folder, or else the parent of the cache folder, and
	 * returns it through StorageFormat.toMb. It logs an error and returns 0 when no parent is
	 * found or when the chosen one does not exist.
	 */
	public static double getInternalAppDirSize() {
		java.io.File filesDir = AppContext2.getContext().getFilesDir();
		java.io.File cacheDir = AppContext2.getContext().getCacheDir();
		java.io.File parentFile;
		// The assignment inside the condition runs only after getParentFile was seen non-null, so
		// parentFile is set whenever this branch is skipped.
		if (filesDir == null || filesDir.getParentFile() == null || (parentFile = filesDir.getParentFile()) == null) {
			if (cacheDir == null || cacheDir.getParentFile() == null) {
				LogFacade.error("FileStorageReporter", "app internal dir is null!");
				return 0.0d;
			}
			parentFile = cacheDir.getParentFile();
			if (parentFile == null) {
				LogFacade.error("FileStorageReporter", "app internal dir is null!");
				return 0.0d;
			}
		}
		if (parentFile.exists()) {
			return StorageFormat.toMb(getFileOrDirSize(parentFile));
		}
		LogFacade.error("FileStorageReporter", "app internal dir is null!");
		return 0.0d;
	}

	/**
	 * Delivers the app's size to callback. On API 26+ this is app bytes plus data bytes from
	 * StorageStatsManager; below that it goes through a reflective call to getPackageSizeInfo with
	 * a StorageStatsCallback wrapping callback. Caught failures go to onError with a message,
	 * while null stats return with no callback at all.
	 */
	public static void queryAppStorageStats(final StorageCallback callback) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			android.content.pm.PackageManager packageManager = AppContext2.getContext().getPackageManager();
			int i;
			try {
				i = packageManager.getApplicationInfo(AppInfo2.getPackageName(), 0).uid;
			} catch (android.content.pm.PackageManager.NameNotFoundException unused) {
				// If the package lookup fails, uid 0 is used, so the stats query then targets that
				// uid's user handle.
				i = 0;
			}
			android.app.usage.StorageStatsManager systemService = AppContext2.getContext().getSystemService(android.app.usage.StorageStatsManager.class);
			if (systemService != null) {
				android.app.usage.StorageStats storageStats;
				try {
					storageStats = systemService.queryStatsForPackage(StorageManager.UUID_DEFAULT, AppInfo2.getPackageName(), android.os.UserHandle.getUserHandleForUid(i));
					if (storageStats == null) {
						return;
					}
				} catch (Exception e) {
					callback.onError("getAppStorageStatsNewApi() -> Exception : " + e.getMessage());
					return;
				}
				// Cache bytes are not added; the reported size is code bytes plus data bytes only.
				callback.onSizeComputed(storageStats.getAppBytes() + storageStats.getDataBytes());
				return;
			}
			callback.onError("getAppStorageStatsNewApi() -> manager == null");
			return;
		}

		android.content.Context context = AppContext2.getContext();
		java.lang.reflect.Method method;
		try {
			// Looked up by name; if the platform lacks the method, the NoSuchMethodException
			// message goes to onError.
			method = android.content.pm.PackageManager.class.getMethod("getPackageSizeInfo", String.class, android.content.pm.IPackageStatsObserver.class);
			if (method == null) {
				return;
			}
		} catch (NoSuchMethodException e) {
			callback.onError("NoSuchMethodException : " + e.getMessage());
			return;
		}
		try {
			// On this path the size arrives through the StorageStatsCallback wrapper, not as a
			// return value.
			method.invoke(context.getPackageManager(), AppContext2.getContext().getPackageName(), new StorageStatsCallback(callback));
		} catch (IllegalAccessException e) {
			callback.onError("IllegalAccessException : " + e.getMessage());
		} catch (java.lang.reflect.InvocationTargetException e) {
			callback.onError("InvocationTargetException : " + e.getMessage());
		}
	}

	/**
	 * Builds the path of dir under the external files folder (type 1) or the external cache folder
	 * (any other type) when external storage is mounted, and otherwise under the internal files or
	 * cache folder. Example: type 2 with dir image on a mounted volume gives the external cache
	 * folder plus /image. A null base folder yields a relative path made from dir alone.
	 */
	public static String getStoragePath(int type, String dir) {
		java.io.File file;
		android.content.Context context = AppContext2.getContext();
		if (StorageUtils3.isExternalStorageMounted()) {
			if (type == 1) {
				file = new java.io.File(context.getExternalFilesDir(null), dir);
			} else {
				file = new java.io.File(context.getExternalCacheDir(), dir);
			}
		} else if (type == 1) {
			file = new java.io.File(context.getFilesDir(), dir);
		} else {
			file = new java.io.File(context.getCacheDir(), dir);
		}
		return file.getAbsolutePath();
	}

	/**
	 * Uses the same base selection as getStoragePath. It returns 0 when the target does not exist,
	 * otherwise the StorageFormat.getFileSize result passed through toMb.
	 */
	public static double getStorageSize(int type, String dir) {
		java.io.File file;
		android.content.Context context = AppContext2.getContext();
		if (StorageUtils3.isExternalStorageMounted()) {
			if (type == 1) {
				file = new java.io.File(context.getExternalFilesDir(null), dir);
			} else {
				file = new java.io.File(context.getExternalCacheDir(), dir);
			}
		} else if (type == 1) {
			file = new java.io.File(context.getFilesDir(), dir);
		} else {
			file = new java.io.File(context.getCacheDir(), dir);
		}
		if (!file.exists()) {
			return 0.0d;
		}
		return StorageFormat.toMb(StorageFormat.getFileSize(file));
	}

	// Skips symlinked directories and split-install directories
	public static long getDirSizeSkipSplit(java.io.File directory) {
		// Listed before any other check, so a plain file or an unreadable folder returns 0 here
		// rather than its length.
		java.io.File[] listFiles = directory.listFiles();
		long j = 0;
		if (listFiles == null) {
			return 0;
		}
		if (directory.isDirectory()) {
			try {
				// A canonical path that differs from the absolute one means some part of the path
				// resolves through a link, and that tree counts as 0. An IOException skips this
				// check and the walk goes on.
				if (!directory.getCanonicalFile().equals(directory.getAbsoluteFile())) {
					return 0;
				}
			} catch (java.io.IOException unused) {
			}

			String absolutePath = directory.getAbsolutePath();

			// Any path containing splitcompat, at any depth, is excluded along with its whole
			// subtree.
			if (absolutePath.contains("splitcompat")) {
				return 0;
			}
		}
		for (java.io.File file : listFiles) {
			// Files add their length; subfolders recurse and get the same link and splitcompat
			// checks.
			j += file.isDirectory() ? getDirSizeSkipSplit(file) : file.length();
		}
		return j;
	}

	/**
	 * Puts only string values. On API 24+ it fills hdr_type and three luminance keys from the
	 * default display's HdrCapabilities, and on API 26+ it also adds wide-gamut and HDR flags.
	 * Below 24 the map stays empty. Any Throwable is logged, and the keys already put are kept.
	 */
	public static java.util.HashMap getDisplayHdrInfo() {
		java.util.HashMap hashMap = new java.util.HashMap();
		try {
			int sdkInt = Build.VERSION.SDK_INT;
			if (sdkInt >= Build.VERSION_CODES.N) {
				WindowManager wm = (WindowManager) AppContext2.getContext().getSystemService(android.content.Context.WINDOW_SERVICE);
				Display.HdrCapabilities hdrCapabilities = wm.getDefaultDisplay().getHdrCapabilities();
				hashMap.put("hdr_type", Arrays.toString(hdrCapabilities.getSupportedHdrTypes()));
				hashMap.put("max_average_lum", "" + hdrCapabilities.getDesiredMaxAverageLuminance());
				hashMap.put("max_lum", "" + hdrCapabilities.getDesiredMaxLuminance());
				hashMap.put("min_lum", "" + hdrCapabilities.getDesiredMinLuminance());
				if (sdkInt >= Build.VERSION_CODES.O) {
					hashMap.put("is_screen_wide_color_gamut", "" + wm.getDefaultDisplay().isWideColorGamut());
					hashMap.put("is_screen_hdr", "" + wm.getDefaultDisplay().isHdr());
				}
			}
		} catch (Throwable th) {
			LogFacade.warn("FileStorageReporter", "getDisplayHdrInfo failed", th);
		}
		LogFacade.info("FileStorageReporter", "getDisplayHdrInfo:" + hashMap);
		return hashMap;
	}

	/**
	 * Returns 0 when external storage is not usable or the external cache folder is null or
	 * missing.
	 */
	public static double getExternalCacheDirSize() {
		if (StorageUtils.INSTANCE.isExternalStorageUsable()) {
			java.io.File externalCacheDir = AppContext2.getContext().getExternalCacheDir();
			if (externalCacheDir != null && externalCacheDir.exists()) {
				return StorageFormat.toMb(getFileOrDirSize(externalCacheDir));
			}
		}
		return 0.0d;
	}

	/**
	 * External counterpart of getInternalAppDirSize: sizes the parent of the external files
	 * folder, or the parent of the external cache folder when the first has none. Only the first
	 * candidate found is tried, and every failure path logs and returns 0.
	 */
	public static double getExternalAppDirSize() {
		java.io.File parentFile;
		if (StorageUtils.INSTANCE.isExternalStorageUsable()) {
			java.io.File externalFilesDir = AppContext2.getContext().getExternalFilesDir(null);
			if (externalFilesDir == null || externalFilesDir.getParentFile() == null || (parentFile = externalFilesDir.getParentFile()) == null) {
				java.io.File externalCacheDir = AppContext2.getContext().getExternalCacheDir();
				if (externalCacheDir == null || externalCacheDir.getParentFile() == null) {
					LogFacade.error("FileStorageReporter", "app external dir is null!");
				} else {
					java.io.File parentFile2 = externalCacheDir.getParentFile();
					if (parentFile2 == null) {
						LogFacade.error("FileStorageReporter", "app external dir is null!");
					} else if (parentFile2.exists()) {
						return StorageFormat.toMb(getFileOrDirSize(parentFile2));
					} else {
						LogFacade.error("FileStorageReporter", "app external dir is null!");
					}
				}
			} else if (parentFile.exists()) {
				return StorageFormat.toMb(getFileOrDirSize(parentFile));
			} else {
				LogFacade.error("FileStorageReporter", "app external dir is null!");
			}
		}
		return 0.0d;
	}

	public static double getExternalFilesDirSize() {
		if (StorageUtils.INSTANCE.isExternalStorageUsable()) {
			java.io.File externalFilesDir = AppContext2.getContext().getExternalFilesDir(null);
			if (externalFilesDir != null && externalFilesDir.exists()) {
				return StorageFormat.toMb(getFileOrDirSize(externalFilesDir));
			}
		}
		return 0.0d;
	}

	/**
	 * Recursive byte total: a file gives its length, a folder gives the sum of its children, null
	 * or missing gives 0, and an unlistable folder adds 0. Unlike getDirSizeSkipSplit, it follows
	 * links and does not skip splitcompat.
	 */
	public static long getFileOrDirSize(java.io.File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long j = 0;
		java.io.File[] listFiles = file.listFiles();
		if (listFiles != null) {
			for (java.io.File child : listFiles) {
				j += getFileOrDirSize(child);
			}
		}
		return j;
	}

	/**
	 * Divides the stored foreground run time by 3600 and rounds half-up (mode 4) to two decimals:
	 * 5400 gives 1.5 and 4000 gives 1.11. A missing key reads as 0.
	 */
	public static double getForegroundUseHours() {
		android.content.Context context = AppContext2.context;
		long j = MMKVFactory.getPrefs("key_app_run_time").getLong("key_app_run_time_foreground", 0);
		return new java.math.BigDecimal(j / 3600.0d).setScale(2, 4).doubleValue();
	}

	public static double getInternalCacheDirSize() {
		java.io.File cacheDir = AppContext2.getContext().getCacheDir();
		if (cacheDir == null || !cacheDir.exists()) {
			return 0.0d;
		}
		return StorageFormat.toMb(getFileOrDirSize(cacheDir));
	}

	public static double getInternalFilesDirSize() {
		java.io.File filesDir = AppContext2.getContext().getFilesDir();
		if (filesDir == null || !filesDir.exists()) {
			return 0.0d;
		}
		return StorageFormat.toMb(getFileOrDirSize(filesDir));
	}

	/**
	 * Like getStoragePath but always internal: type 1 picks the files folder, and any other type
	 * picks the cache folder.
	 */
	public static String getInternalDirPath(int type, String dir) {
		java.io.File file;
		android.content.Context context = AppContext2.getContext();
		if (type == 1) {
			file = new java.io.File(context.getFilesDir(), dir);
		} else {
			file = new java.io.File(context.getCacheDir(), dir);
		}
		return file.getAbsolutePath();
	}

	public static double getInternalDirSize(int type, String dir) {
		java.io.File file;
		android.content.Context context = AppContext2.getContext();
		if (type == 1) {
			file = new java.io.File(context.getFilesDir(), dir);
		} else {
			file = new java.io.File(context.getCacheDir(), dir);
		}
		if (!file.exists()) {
			return 0.0d;
		}
		return StorageFormat.toMb(StorageFormat.getFileSize(file));
	}

	/**
	 * Linear scan for the entry with the greatest size; strict greater-than keeps the earliest of
	 * equal entries. Returns null when the helper reports the list empty.
	 */
	public static CacheEntry getLargestEntry(java.util.ArrayList arrayList) {
		if (FirebaseReporter.isEmptyCollection(arrayList)) {
			return null;
		}
		CacheEntry cacheEntry = null;
		java.util.Iterator it = arrayList.iterator();
		while (it.hasNext()) {
			CacheEntry cacheEntry2 = (CacheEntry) it.next();
			if (cacheEntry == null || cacheEntry2.size > cacheEntry.size) {
				cacheEntry = cacheEntry2;
			}
		}
		return cacheEntry;
	}

	/**
	 * Returns the grandparent's absolute path, or the parent's when the grandparent is null or
	 * missing, or an empty string when the parent is null or missing. collectDirEntries strips
	 * this prefix to shorten entry paths.
	 */
	public static String getParentDirPath(java.io.File file) {
		java.io.File parentFile = file.getParentFile();
		if (parentFile != null && parentFile.exists()) {
			java.io.File parentFile2 = parentFile.getParentFile();
			return (parentFile2 == null || !parentFile2.exists()) ? parentFile.getAbsolutePath() : parentFile2.getAbsolutePath();
		}
		return "";
	}

	/**
	 * Total RAM in KB. If the activity service is null, the fresh MemoryInfo keeps totalMem at 0,
	 * so 0 is returned, and an exception from getMemoryInfo also gives 0. Example: 8589934592
	 * bytes gives 8388608 KB, which the caller divides again to 8192 MB.
	 */
	public static long getTotalRamKb(android.content.Context context) {
		android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService("activity");
		android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
		if (activityManager != null) {
			try {
				activityManager.getMemoryInfo(memoryInfo);
			} catch (Exception unused) {
				return 0;
			}
		}
		return memoryInfo.totalMem / 1024;
	}

	/**
	 * Returns -1 for a null context, an empty package name, a missing /data/data/<package> folder
	 * or any Throwable. Otherwise it returns the bytes of that folder plus the external cache
	 * folder's parent when present, both measured with getDirSizeSkipSplit.
	 */
	public static long getAppDataSize(android.content.Context context) {
		if (context == null) {
			return -1;
		}
		try {
			String packageName = context.getPackageName();
			if (android.text.TextUtils.isEmpty(packageName)) {
				return -1;
			}
			java.io.File file = new java.io.File("/data/data/" + packageName);
			if (!file.exists()) {
				return -1;
			}
			long dirSizeSkipSplit = getDirSizeSkipSplit(file);
			// Without an external cache dir only the /data/data total is returned.
			java.io.File externalCacheDir = context.getExternalCacheDir();
			if (externalCacheDir == null) {
				return dirSizeSkipSplit;
			}
			// The parent of the external cache folder is the app's external root, so both its
			// files and cache subtrees are counted.
			java.io.File externalDir = new java.io.File(externalCacheDir.getParent());
			return dirSizeSkipSplit + (externalDir.exists() ? getDirSizeSkipSplit(externalDir) : 0);
		} catch (Throwable unused) {
			return -1;
		}
	}

	/**
	 * Appends one CacheEntry per direct child of dir, with size from getFileOrDirSize through toMb
	 * and a path relative to the child's grandparent. Example: child /x/y/z/cache has grandparent
	 * /x/y, so the stored path is /z/cache. A null, missing or unlistable dir adds nothing.
	 */
	public static void collectDirEntries(java.io.File dir, java.util.ArrayList outList) {
		if (dir != null && dir.exists()) {
			java.io.File[] listFiles = dir.listFiles();
			if (listFiles == null) {
				return;
			}
			for (java.io.File file : listFiles) {
				if (file != null && !android.text.TextUtils.isEmpty(file.getAbsolutePath())) {
					String parentDirPath = getParentDirPath(file);
					outList.add(new CacheEntry(file.getAbsolutePath().substring(parentDirPath.length()), StorageFormat.toMb(getFileOrDirSize(file))));
				}
			}
		}
	}

	/**
	 * Sum of three sibling entries under the internal files folder; each missing entry adds 0.
	 */
	public static double getStatSdkCacheSize(StorageReporter reporter) {
		return getInternalDirSize(1, "statsdk_cache_info_file_v2") + 0.0d + getInternalDirSize(1, "statsdk_cache_info_file_v2_") + getInternalDirSize(1, "statsdk_cache_info_file_v2_service");
	}

	/**
	 * Size of the shared_prefs folder under the data folder from AppDataDirs, or 0 when it is
	 * absent; getDatabasesSize and getAppWebviewSize follow the same pattern.
	 */
	public static double getSharedPrefsSize(StorageReporter reporter) {
		java.io.File dataDir = AppDataDirs.getDataDir(AppContext2.getContext());
		java.io.File file = new java.io.File(dataDir, "shared_prefs");
		if (file.exists()) {
			return StorageFormat.toMb(getFileOrDirSize(file));
		}
		return 0.0d;
	}

	/**
	 * Picks up to three of the largest children by repeatedly taking the maximum, then writes them
	 * as a JSON array of objects with filePath and size. With no entries the result is an empty
	 * JSON array, and each call walks the folders again.
	 */
	public static String getTopDirsJson(StorageReporter reporter) {
		java.util.ArrayList topDirs = new java.util.ArrayList();
		java.util.ArrayList listCacheRoots = listCacheRoots();
		while (!listCacheRoots.isEmpty() && topDirs.size() < 3) {
			CacheEntry largest = getLargestEntry(listCacheRoots);
			if (largest == null) {
				break;
			}
			// Removing the picked entry lets the next pass find the next largest; ties resolve in
			// list order.
			listCacheRoots.remove(largest);
			topDirs.add(largest);
		}
		JSONArray array = new JSONArray();
		for (int i = 0; i < topDirs.size(); i++) {
			if (topDirs.get(i) != null) {
				JSONObject json = new JSONObject();
				try {
					json.put("filePath", ((CacheEntry) topDirs.get(i)).path);
					json.put("size", ((CacheEntry) topDirs.get(i)).size);
					array.put(json);
				} catch (JSONException unused) {
				}
			}
		}
		return array.toString();
	}

	public static double getDatabasesSize(StorageReporter reporter) {
		java.io.File file = AppDataDirs.getDataDir(AppContext2.getContext());
		java.io.File databasesDir = new java.io.File(file, "databases");
		if (databasesDir.exists()) {
			return StorageFormat.toMb(getFileOrDirSize(databasesDir));
		}
		return 0.0d;
	}

	public static double getAppWebviewSize(StorageReporter reporter) {
		java.io.File file = AppDataDirs.getDataDir(AppContext2.getContext());
		java.io.File webviewDir = new java.io.File(file, "app_webview");
		if (webviewDir.exists()) {
			return StorageFormat.toMb(getFileOrDirSize(webviewDir));
		}
		return 0.0d;
	}

	/**
	 * Unforced calls stop when the APM storage plugin is enabled or when the stored last report is
	 * at most six hours old; forced calls skip both gates. All gathering happens in the size
	 * callback, so nothing is reported when the stats query fails or returns null stats.
	 */
	public final void reportStorageUsage(final boolean forceReport) {
		if (ApmStorageUsageConfig.enabled && !forceReport) {
			LogFacade.error("FileStorageReporter", "use apm storage usage plugin");
			return;
		}
		android.content.Context context = AppContext2.context;
		long j = MMKVFactory.getPrefs("app_status").getLong("key_last_report_storage_time", 0L);
		long currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis - j <= TimeUnit.HOURS.toMillis(6L) && !forceReport) {
			return;
		}
		// Start mark for cost_time, taken on the monotonic clock so wall-clock changes do not skew
		// it.
		final long elapsedRealtime = SystemClock.elapsedRealtime();
		queryAppStorageStats(new StorageCallback() {
			@Override
			public final void onSizeComputed(long sizeBytes) {
				double mb = StorageFormat.toMb(sizeBytes);
				StorageReporter reporter = StorageReporter.this;
				// Largest single child among the four roots; when there are none, the log and
				// event show null and 0.
				CacheEntry largestEntry = getLargestEntry(listCacheRoots());
				String maxDirPath = largestEntry == null ? "null" : largestEntry.path;
				String maxDirSize = largestEntry == null ? "0" : largestEntry.size + "";
				// The KB value is divided by 1024, so this holds MB despite the name of the call.
				long totalRamKb = getTotalRamKb(AppContext2.getContext()) / 1024;
				long appDataSize = getAppDataSize(AppContext2.getContext());
				// A result of -1 from getAppDataSize means unknown; it is clamped so the log and
				// event never show a negative.
				if (appDataSize < 0) {
					appDataSize = 0;
				}

				// Builds a multi-line readable summary for the debug log; its values mirror most
				// of the event fields below.
				StringBuilder builder = new StringBuilder("程序大小：");
				builder.append(StorageFormat.toMb(sizeBytes));
				builder.append("\n ==============获取App手机存储相关信息 start============ \n手机Ram：");
				builder.append(totalRamKb);
				builder.append("MB\n手机存储空间：");
				builder.append(StorageFormat.toMb(StorageUtils3.getDataStorageSize()));
				builder.append("MB\n手机剩余内部存储空间：");
				java.io.File dataDirectory = Environment.getDataDirectory();
				StatFs statFs = new StatFs(dataDirectory.getPath());
				// Free bytes on the data partition are available blocks times block size, both
				// long, so large volumes do not overflow int.
				long blockSize = statFs.getBlockSizeLong();
				builder.append(StorageFormat.toMb(statFs.getAvailableBlocksLong() * blockSize));
				builder.append("MB\nApp存储大小：");
				builder.append(mb);
				builder.append("MB\n用户使用存储大小：");
				// appDataSize is in bytes, so two divisions by 1024 give whole MB with the
				// remainder dropped; the event below sends the raw bytes.
				builder.append((appDataSize / 1024) / 1024);
				builder.append("MB\nCPU核数：");
				builder.append(DeviceCpuInfo.getCpuCount());
				builder.append("\nCPU最高工作频率：");
				builder.append(DeviceCpuInfo.getMaxFreqMhz());
				builder.append("KHz\nApp解压后的大小：");
				// Measures the folder that holds the installed package file, the parent of the
				// package code path.
				builder.append(StorageFormat.toMb(getFileOrDirSize(new java.io.File(AppContext2.getContext().getPackageCodePath()).getParentFile())));
				builder.append("MB\nApp内部存储目录(/data/data/com.example.talkroom)占用空间大小：");
				builder.append(getInternalAppDirSize());
				builder.append("MB\nApp内部file目录(/data/data/com.example.talkroom/file)占用空间大小：");
				builder.append(getInternalFilesDirSize());
				builder.append("MB\nApp内部cache目录(/data/data/com.example.talkroom/cache)占用空间大小：");
				builder.append(getInternalCacheDirSize());
				builder.append("MB\nApp外部存储目录(/mnt/sdcard/Android/data/com.example.talkroom)占用空间大小：");
				builder.append(getExternalAppDirSize());
				builder.append("MB\nApp外部file目录(/mnt/sdcard/Android/data/com.example.talkroom/file)占用空间大小：");
				builder.append(getExternalFilesDirSize());
				builder.append("MB\nApp外部cache目录(/mnt/sdcard/Android/data/com.example.talkroom/cache)占用空间大小：");
				builder.append(getExternalCacheDirSize());
				builder.append("MB\n占用空间最大的目录：");
				builder.append(maxDirPath).append("\n占用空间最大的目录的大小：").append(maxDirSize).append("MB\n占用大小排名前三的目录：");
				StringBuilder fullLog = builder.append(getTopDirsJson(reporter)).append("\nApp安装时长：")
						.append(StorageFormat.getInstallHours()).append(" hour\n前台使用时间：").append(getForegroundUseHours())
						.append(" hour\nfresco目录：").append(getStoragePath(2, "fresco_cache"))
						.append("; 缓存大小：").append(getStorageSize(2, "fresco_cache"))
						.append("MB\n爆屏资源目录：").append(getInternalDirPath(2, "gift_package"))
						.append("; 缓存大小：").append(getInternalDirSize(2, "gift_package"))
						.append("MB\n包裹资源目录：").append(getInternalDirPath(2, "parcel_package"))
						.append("; 缓存大小：").append(getInternalDirSize(2, "parcel_package"))
						.append("MB\n短视频目录：").append(getStoragePath(2, "kk"))
						.append("; 缓存大小：").append(getStorageSize(2, "kk"))
						.append("MB\nIM聊天视频目录：").append(getStoragePath(1, "imvideo"))
						.append("; 缓存大小：").append(getStorageSize(1, "imvideo"))
						.append("MB\nFileTransfer下载缓存目录：").append(getStoragePath(1, "ft_cache"))
						.append("; 缓存大小：").append(getStorageSize(1, "ft_cache"))
						.append("MB\nIM聊天图片目录：").append(getStoragePath(2, "image"))
						.append("; 缓存大小：").append(getStorageSize(2, "image"))
						.append("MB\n活动资源目录：").append(getInternalDirPath(2, "activities_package"))
						.append("; 缓存大小：").append(getInternalDirSize(2, "activities_package"))
						.append("MB\nxlog目录：").append(getStoragePath(1, "xlog"))
						.append("; 缓存大小：").append(getStorageSize(1, "xlog"))
						.append("MB\n小游戏资源目录：").append(getInternalDirPath(1, "game_packages"))
						.append("; 缓存大小：").append(getInternalDirSize(1, "game_packages"))
						.append("MB\nWebview缓存目录：").append(getInternalDirPath(2, "org.chromium.android_webview"))
						.append("; 缓存大小：").append(getInternalDirSize(2, "org.chromium.android_webview"))
						.append("MB\n统计sdk缓存目录：data/data/files/statsdk_cache_info_file_v2（包括v2，v2_，v2_service）;缓存大小：")
						.append(getStatSdkCacheSize(reporter))
						.append("MB\nwebview资源缓存目录：data/data/files/web_view_res ;缓存大小：")
						.append(getInternalDirSize(1, "web_view_res")).append("MB\nKEY_MEDIA_SIZE缓存大小：")
						.append(getStorageSize(2, "media")).append("MB\nKEY_APP_WEBVIEW_SIZE缓存大小：")
						.append(getAppWebviewSize(reporter)).append("MB\nKEY_DATABASES_SIZE缓存大小：")
						.append(getDatabasesSize(reporter)).append("MB\nKEY_SHARED_PREFS_SIZE缓存大小：")
						.append(getSharedPrefsSize(reporter)).append("MB\nKEY_VENUS_FILE_SIZE缓存大小：")
						.append(getInternalDirSize(1, "venus")).append("MB\njava最大堆大小：");
				// Largest heap the runtime may use, in whole MB.
				int maxHeapMb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
				LogFacade.debug("FileStorageReporter", fullLog.append(maxHeapMb)
						.append("MB\n==============获取App手机存储相关信息 end============")
						.toString());

				// The event repeats the logged values, but each getter runs again, so folders are
				// walked a second time and sizes may differ slightly from the log.
				StatsReporter3 event = new sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper()
						.putData("phone_memory", "" + StorageFormat.toMb(StorageUtils3.getDataStorageSize()));
				java.io.File dataDirectory2 = Environment.getDataDirectory();
				StatFs statFs2 = new StatFs(dataDirectory2.getPath());
				long blockSize2 = statFs2.getBlockSizeLong();
				// Sent through StatReporter.report with a fixed event id as the second argument;
				// putMap receives the HDR map from getDisplayHdrInfo.
				StatReporter.report(event
						.putData("phone_free_size", "" + StorageFormat.toMb(statFs2.getAvailableBlocksLong() * blockSize2))
						.putData("user_used_disk_size", String.valueOf(appDataSize))
						.putData("phone_ram", "" + totalRamKb)
						.putData("app_memory", "" + mb)
						.putData("cpu_core", "" + DeviceCpuInfo.getCpuCount())
						.putData("cpu_max_freq", "" + DeviceCpuInfo.getMaxFreqMhz())
						.putData("internal_app_memory", "" + getInternalAppDirSize())
						.putData("internal_file_memory", "" + getInternalFilesDirSize())
						.putData("internal_cache_memory", "" + getInternalCacheDirSize())
						.putData("external_app_memory", "" + getExternalAppDirSize())
						.putData("external_file_memory", "" + getExternalFilesDirSize())
						.putData("external_cache_memory", "" + getExternalCacheDirSize())
						.putData("max_memory_dir", "" + maxDirPath)
						.putData("memory_of_max_dir", "" + maxDirSize)
						.putData("others", "" + getTopDirsJson(reporter))
						.putData("foreground_use_time", "" + getForegroundUseHours())
						.putData("app_installed_time", "" + StorageFormat.getInstallHours())
						.putData("fresco_cache_size", "" + getStorageSize(2, "fresco_cache"))
						.putData("blast_gift_size", "" + getInternalDirSize(2, "gift_package"))
						.putData("parcel_package_size", "" + getInternalDirSize(2, "parcel_package"))
						.putData("kk_folder_size", "" + getStorageSize(2, "kk"))
						.putData("im_video_folder_size", "" + getStorageSize(1, "imvideo"))
						.putData("ft_cache_folder_size", "" + getStorageSize(1, "ft_cache"))
						.putData("image_folder_size", "" + getStorageSize(2, "image"))
						.putData("activities_package_size", "" + getInternalDirSize(2, "activities_package"))
						.putData("xlog_size", "" + getStorageSize(1, "xlog"))
						.putData("game_packages_size", "" + getInternalDirSize(1, "game_packages"))
						.putData("webview_cache_size", "" + getInternalDirSize(2, "org.chromium.android_webview"))
						.putData("stat_cache_size", "" + getStatSdkCacheSize(reporter))
						.putData("tieba_date_video_cache", "" + getStorageSize(2, "video-cache"))
						.putData("webview_res_file_size", "" + getInternalDirSize(1, "web_view_res"))
						.putData("show_gift_cache_size", "" + getInternalDirSize(2, "show_gift"))
						.putData("venus_file_size", "" + getInternalDirSize(1, "venus"))
						.putData("mmkv_file_size", "" + getInternalDirSize(1, "mmkv_v0"))
						.putData("nerv_cache_size", "" + getStorageSize(2, "nerv-cache"))
						.putData("web_preload_file_size", "" + getInternalDirSize(1, "webpreload"))
						.putData("tombstone_file_size", "" + getInternalDirSize(1, "tombstones"))
						.putData("3d_gift_file_size", "" + getInternalDirSize(2, "custom_gift_package_dir"))
						.putData("Sticker_file_size", "" + getInternalDirSize(1, "sticker-res"))
						.putData("upgrade_gift_cache_size", "" + getInternalDirSize(2, "default_upgrade"))
						.putData("nimbus_res_cache_size", "" + getInternalDirSize(2, "nimbus_res_cache"))
						.putData("shared_prefs_size", "" + getSharedPrefsSize(reporter))
						.putData("databases_size", "" + getDatabasesSize(reporter))
						.putData("app_webview_size", "" + getAppWebviewSize(reporter))
						.putData("media_cache_size", "" + getStorageSize(2, "media"))
						.putData("make_up_file_size", "" + getInternalDirSize(1, "makeup-res"))
						.putData("vtuber_resource_file_size", "" + getInternalDirSize(1, "virtual-res"))
						.putData("circle_reader_resource_file_size", "" + getInternalDirSize(1, "circle-reader-res"))
						.putData("java_heap_max", "" + maxHeapMb)
						.putData("cost_time", String.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime))
						.putData("background", String.valueOf(AppContext2.background))
						.putData("report_both", String.valueOf(ApmStorageUsageConfig.reportBoth))
						.putData("apm_strategy", String.valueOf(ApmStorageUsageConfig.apmStrategy))
						.putMap(getDisplayHdrInfo())
						.putData("fireworks_gift_size", "" + getInternalDirSize(2, "assets"))
						.putData("weak_device", String.valueOf(PerformanceHelper.isWeakDevice())), "050101088");

				// Forced runs leave the timestamp to reportTask; unforced runs record it here,
				// after the event was sent, which arms the six-hour gate.
				if (!forceReport) {
					long currentTime = System.currentTimeMillis();
					MMKVFactory.getPrefs("app_status").edit().putLong("key_last_report_storage_time", currentTime).apply();
				}
			}

			@Override
			public final void onError(String message) {
				LogFacade.error("FileStorageReporter", message);
			}
		});
	}

	/**
	 * Holder idiom: the JVM creates the single instance the first time InstanceHolder is used, and
	 * class initialization guards that creation across threads.
	 */
	public static final class InstanceHolder {
		public static final StorageReporter instance = new StorageReporter();
	}

	/**
	 * Result channel for queryAppStorageStats: the failures it catches arrive as onError messages,
	 * and a success arrives at onSizeComputed as a byte count.
	 */
	public interface StorageCallback {
		void onSizeComputed(long sizeBytes);
		void onError(String errorMessage);
	}

	/**
	 * Path and toMb size of one child file or folder; the Gson names match the keys that
	 * getTopDirsJson writes by hand.
	 */
	public static final class CacheEntry {
		@com.google.gson.annotations.SerializedName("filePath")
		String path;

		@com.google.gson.annotations.SerializedName("size")
		double size;

		public CacheEntry(String filePath, double size) {
			this.path = filePath;
			this.size = size;
		}
	}
}
