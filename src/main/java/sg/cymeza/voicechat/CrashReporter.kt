/*
 * Handles one crash report at a time in handleCrash. It first checks a per-day total and a per-tag
 * report limit kept in shared preferences, then counts the report, runs the configured Java or
 * native crash callback, and waits briefly while common info is gathered on the crash executor.
 * Last, it reports statistics and stores them. collectCommonInfo fills the report info with time,
 * boot offset, background state, activity, memory, heap, native library and logcat data.
 * putReportError records the failure of a numbered stage, and subclasses supply report.
 */
package sg.cymeza.voicechat

import android.app.ActivityManager
import android.os.Build
import android.os.Debug
import android.os.Process
import android.os.SystemClock
import android.util.Log
import com.google.gson.Gson
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import sg.cymeza.voicechat.apm.plugins.crash.data.CrashStat
import sg.cymeza.voicechat.common.TimeUtils

/**
 * Crash is the concrete report type a subclass works with, and both handleCrash and report take
 * it.
 */
abstract class CrashReporter<Crash : BaseCrashReport>(plugin: CrashPlugin) {
  @JvmField
  val plugin: CrashPlugin = plugin

  @JvmField
  val reportStarted: AtomicBoolean = AtomicBoolean(false)

  @JvmField
  val gson: Gson = GsonBuilderHelper().create()

  fun handleCrash(crash: Crash) {
    ApmLogger.i("CrashReport", "handle " + (if (crash is JavaCrashReport) "JavaCrash" else "NativeCrash"))
    // Stops here when the total or this crash's own report count has reached its limit
    var limitExceeded = false
    try {
      // The limits apply only when the plugin instance exists and its config has a reportLimit.
      // Otherwise limitExceeded stays false and the crash is reported. The limits themselves are
      // the constants 20 and 5 below.
      val crashPlugin = CrashPlugin.CrashPluginHelper.instance
      val config = crashPlugin?.config
      if (config != null && config.reportLimit != null) {
        val tag = CrashReportLimiter.getCrashTag(crash)
        // Tag counts are loaded from preferences only on first use and are then kept in
        // CrashReportLimiter.reportedTags.
        if (CrashReportLimiter.reportedTags == null) {
          val savedTags = CrashSPUtils.getPrefs().getString("crash_reported_tags", "")
          CrashReportLimiter.reportedTags = CrashReportLimiter.parseTags(savedTags!!)
        }

        val currentTimeMillis = System.currentTimeMillis()
        val lastReportTime = CrashSPUtils.getPrefs().getLong("last_crash_report_time", 0L)
        val now = Calendar.getInstance()
        now.timeInMillis = currentTimeMillis
        val lastReport = Calendar.getInstance()
        lastReport.timeInMillis = lastReportTime
        // When the last stored report time falls on another calendar day, the counts are cleared,
        // so the limits are per day. With no stored time the default 0 is compared.
        if (!TimeUtils.isSameDay(now, lastReport)) {
          CrashReportLimiter.reportedTags = LinkedHashMap()
        }

        val tags = CrashReportLimiter.reportedTags!!
        var total = 0
        // total sums the counts of the entries that CrashTagFilter keeps for this crash.
        for (entry in SequenceUtils.filter(ListUtils.asSequence(tags.entries), CrashTagFilter(crash))) {
          total += (entry.value as Number).toInt()
        }

        var message: String? = null
        // Example: with {A=3, B=5}, both kept by the filter, the total is 8, under 20. A crash
        // tagged B is then stopped by its own count of 5, while a crash tagged A goes on.
        if (total >= 20) {
          message = "crash total report counts exceed limit: " + 20
        } else if ((tags[tag] ?: 0) >= 5) {
          message = "crash($tag) report counts exceed limit: 5"
        }

        if (message != null) {
          ApmLogger.i("CrashReport", message)
          limitExceeded = true
        }
      }
    } catch (e: Throwable) {
      AppUtils.appContext
    }

    // A limited crash still goes to onCrashHandled, but it skips counting, callbacks, info
    // collection and statistics.
    if (limitExceeded) {
      CrashHandlerHelper.onCrashHandled(crash)
      return
    }

    try {
      // reportedTags is null here when no limit config was found, so nothing is counted or saved.
      // Otherwise a tag at 2 becomes 3, and the whole map is stored as JSON with commit, which
      // writes before returning.
      val tags = CrashReportLimiter.reportedTags
      if (tags != null) {
        val tag = CrashReportLimiter.getCrashTag(crash)
        tags[tag] = (tags[tag] ?: 0) + 1
        val json = JSONObject(tags).toString()
        CrashSPUtils.getPrefs().edit().putString("crash_reported_tags", json ?: "").commit()
      }
    } catch (e: Throwable) {
      AppUtils.appContext
    }

    try {
      if (!crash.skipCallback()) {
        if (crash is JavaCrashReport) {
          plugin.config.crashCallback.onJavaCrash(crash)
        } else if (crash is NativeCrashStat) {
          plugin.config.crashCallback.onNativeCrash(crash)
        }
      }

      ApmLogger.i("CrashReport", "crash callback finished")
    } catch (e: Throwable) {
      // Stage index 1 marks a failed callback in the report info, and index 2 below marks a failed
      // info collection.
      putReportError(this, crash, 1, e)
    }

    try {
      // CollectInfoTask gets the latch so it can signal when it is done. Handling goes on after
      // the wait whether or not collection has finished.
      val latch = CountDownLatch(1)
      CrashExecutor.execute(CollectInfoTask(this, crash, latch))
      // Waits at most three seconds for the common info to be collected
      try {
        latch.await(3000L, TimeUnit.MILLISECONDS)
      } catch (e: InterruptedException) {
        ApmLogger.w("CrashReport", "collectCommonInfo interrupted", e)
      }

      ApmLogger.i("CrashReport", "collectCrashInfo finished")
    } catch (e: Throwable) {
      putReportError(this, crash, 2, e)
    }

    val stat = CrashStat.from(crash)
    try {
      ApmLogger.d("CrashReport", "report statistics event starting")
      CrashPlugin.CrashPluginHelper.reportStat(stat)
      CrashStatReporter().report(stat)
    } finally {
      // This block runs even when reporting throws, so the stat copy, the report time and
      // onCrashHandled are always written before the exception goes on.
      val statMap = LinkedHashMap(stat.toMap())
      statMap.remove("crash_report_first")
      val statJson = gson.toJson(statMap)
      try {
        CrashSPUtils.getPrefs().edit().putString("crash_statis_report_msg", statJson).commit()
      } catch (e: Exception) {
      }

      val currentTimeMillis = System.currentTimeMillis()
      // The next handleCrash reads this timestamp for its same-day check.
      CrashSPUtils.getPrefs().edit().putLong("last_crash_report_time", currentTimeMillis).commit()
      CrashHandlerHelper.onCrashHandled(crash)
      // Blocks the handling thread for half a second before returning.
      Thread.sleep(500L)
    }
  }

  abstract fun report(crash: Crash)

  companion object {
    @JvmStatic
    fun collectCommonInfo(reporter: CrashReporter<*>, crash: BaseCrashReport) {
      val reportInfo = crash.reportInfo
      reportInfo.crashTime = Date()
      val plugin = reporter.plugin
      // Example: an elapsedRealtime of 90,000 with a bootTime of 60,000 gives a bootOffset of
      // 30,000.
      reportInfo.bootOffset = SystemClock.elapsedRealtime() - plugin.config.bootTime
      reportInfo.inBackground = AppContext2.isBackground
      val activity = AppUtils.getCurrentActivity()
      reportInfo.currentActivity = activity?.javaClass?.name
      // The activity count, PSS and system memory fields are set only when the activity manager
      // service is available.
      val manager = AppContext2.getSystemService("activity") as ActivityManager?
      if (manager != null) {
        // activityCount stays -1 when the task list is null or empty, or when the call throws.
        // Otherwise it takes the first task's activity count.
        var activityNum: Int = -1
        try {
          val taskList = manager.getRunningTasks(10)
          if (taskList != null) {
            val top = ListUtils.getOrNull(0, taskList)
            if (top != null) {
              activityNum = top.numActivities
            }

          }

        } catch (e: Throwable) {
          AppUtils.appContext
        }

        reportInfo.activityCount = activityNum
        var pssInfo: ThresholdConfig? = null
        try {
          val memoryInfo = manager.getProcessMemoryInfo(intArrayOf(Process.myPid()))
          if (memoryInfo != null) {
            if (memoryInfo.size != 0) {
              // Only one pid is asked for, so the last entry of the result is this process's info.
              val info = memoryInfo[memoryInfo.size - 1]
              if (info != null) {
                // On M and later the graphics stat is read directly and becomes 0 when it is
                // missing or not a number. Older releases take the reflection path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  pssInfo = ThresholdConfig(info.totalPss, info.dalvikPss, info.nativePss,
                      MemoryStats.readGraphicsStat(info)
                          ?.toIntOrNull() ?: 0, info.otherPss, null, null, null)
                } else {
                  var otherPrivateClean = 0
                  var otherPrivateDirty = 0
                  var otherPrivate = 0

                  // Older releases expose these values only through hidden methods
                  try {
                    val memoryInfoClass = info.javaClass
                    val getOtherPrivateCleanMethod = memoryInfoClass.getDeclaredMethod("getOtherPrivateClean",
                        Int::class.javaPrimitiveType)
                    getOtherPrivateCleanMethod.isAccessible = true
                    val getOtherPrivateDirtyMethod = memoryInfoClass.getDeclaredMethod("getOtherPrivateDirty",
                        Int::class.javaPrimitiveType)
                    getOtherPrivateDirtyMethod.isAccessible = true
                    val stat = MemoryStatSum(info, getOtherPrivateCleanMethod, getOtherPrivateDirtyMethod)
                    // The reads are nested, so a failure keeps the values already read and leaves
                    // the rest at 0.
                    try {
                      otherPrivateClean = (stat.invoke(4) as Number).toInt()
                      try {
                        otherPrivateDirty = (stat.invoke(14) as Number).toInt()
                        try {
                          otherPrivate = (stat.invoke(15) as Number).toInt()
                        } catch (e: Throwable) {
                        }

                      } catch (e: Throwable) {
                      }

                    } catch (e: Throwable) {
                    }

                  } catch (e: Throwable) {
                  }

                  // The fourth field is the sum of the three private values, for example 100 + 200
                  // + 50 = 350, with any failed read counting as 0.
                  pssInfo = ThresholdConfig(
                      info.totalPss,
                      info.dalvikPss,
                      info.nativePss,
                      otherPrivateClean + otherPrivateDirty + otherPrivate,
                      info.otherPss, otherPrivateClean,
                      otherPrivateDirty, otherPrivate
                  )
                }

              }

            }

          }

        } catch (e: Throwable) {
          AppUtils.appContext
          // Any failure in the query leaves pssInfo null, not partly filled.
          pssInfo = null
        }

        reportInfo.pssInfo = pssInfo
        var memoryInfo: TimestampedFlag? = null
        try {
          val minfo = ActivityManager.MemoryInfo()
          // getMemoryInfo fills the passed MemoryInfo object in place.
          manager.getMemoryInfo(minfo)
          memoryInfo = TimestampedFlag(minfo.totalMem, minfo.lowMemory, minfo.availMem)
        } catch (e: Throwable) {
          AppUtils.appContext
        }

        reportInfo.memoryInfo = memoryInfo
      }

      val runtime = Runtime.getRuntime()
      reportInfo.heapInfo = TimingSnapshot(runtime.totalMemory(), runtime.freeMemory(), runtime.maxMemory(),
          Debug.getNativeHeapSize(), Debug.getNativeHeapFreeSize())
      val context = AppUtils.getContext()
      val dir = File(context.applicationInfo.nativeLibraryDir)
      // Each file in the native library directory adds a "name size " pair, so two files give
      // "liba.so 1024 libb.so 2048 ", with a trailing space.
      val builder = ThreadStringBuilder.getLocalBuilder()
      val files = dir.listFiles()
      if (files != null) {
        for (file in files) {
          builder.append(file.name)
          builder.append(' ')
          builder.append(file.length())
          builder.append(' ')
        }

      }

      reportInfo.nativeLibs = builder.toString()
      if (crash is JavaCrashReport) {
        // Only Java crashes whose own throwable or root cause is an UnsatisfiedLinkError get this
        // check.
        if (crash.throwable is UnsatisfiedLinkError || crash.rootCause is UnsatisfiedLinkError) {
          // Lists the bundled libraries that are not mapped into this process
          var unloaded: String
          try {
            val mapsPath = "/proc/" + Process.myPid() + "/maps"
            val mapsFile = File(mapsPath)
            val loadedLibs = LinkedHashSet<String>()
            // Each line of this process's maps file goes to SharedLibraryNameCollector, which
            // fills loadedLibs.
            mapsFile.forEachLine(Charsets.UTF_8, SharedLibraryNameCollector(loadedLibs))
            val unloadedBuilder = ThreadStringBuilder.getLocalBuilder()
            val requiredLibs = dir.list()
            if (requiredLibs != null) {
              for (lib in requiredLibs) {
                // A bundled file counts as unmapped when its bare name is not among the collected
                // names. Each name ends with a semicolon, as in "liba.so;libb.so;".
                if (!loadedLibs.contains(lib)) {
                  unloadedBuilder.append(lib)
                  unloadedBuilder.append(";")
                }
              }
            }

            unloaded = unloadedBuilder.toString()
          } catch (e: Throwable) {
            AppUtils.appContext
            // Any failure, such as an unreadable maps file, gives an empty list.
            unloaded = ""
          }

          reportInfo.unmappedLib = unloaded
        }
      }

      reportInfo.isEmulator = DeviceUtils.isEmulator()
      // Logcat is read only when it is enabled and the report has none yet, so logcat already
      // attached is kept. A failed read stores null.
      if (plugin.config.sendLogcat) {
        val currentLogcat = reportInfo.logcat
        if (currentLogcat == null || currentLogcat.length == 0) {
          var logcat: String? = null
          try {
            logcat = LogcatReader.read()
          } catch (e: Throwable) {
            Log.e("LogcatUtils", "collect logcat failed: " + e.message)
          }

          reportInfo.logcat = logcat
        }

      }

    }

    @JvmStatic
    fun putReportError(reporter: CrashReporter<*>, crash: BaseCrashReport, index: Int, e: Throwable) {
      try {
        crash.reportInfo.putEntry("report_error_msg" + index, e.message)
        val reportInfo = crash.reportInfo
        val key = "report_error_stack" + index
        reportInfo.putEntry(key, StackTraceUtils.formatStackTrace(e.stackTrace))
      } catch (e1: Throwable) {
        AppUtils.appContext
      }
    }
  }
}
