package sg.cymeza.voicechat;

import android.os.Process;
import android.os.SystemClock;

/**
 * Marks of the app launch, filled as each stage is reached and read by the launch report. Times are
 * SystemClock.elapsedRealtime() values unless noted; 0 means the stage has not been reached.
 */
public final class LaunchTimings {
    /** Default request timeout of the launch-time requests, in milliseconds. */
    public static final int DEFAULT_TIMEOUT_MS = 10000;

    /** Wall-clock time (ms) at which this process started. */
    public static final long startTime =
            System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());

    /** Wall-clock time (ms) of Application.onCreate. */
    public static long createTime;
    /** Thread CPU time (ms) at the start of the launch. */
    public static long threadStart;
    public static long elapsedStart;
    public static long delayInitThreadTime;

    public static long attachBaseContext;
    public static long attachBaseContextDone;
    public static long applicationCreateStart;
    public static long applicationCreateTime;
    public static long applicationCreateDone;
    public static long serviceConnectStart;
    public static long serviceConnectEnd;
    public static long serviceConnectedStart;
    public static long serviceConnectedEnd;
    public static long mainActivityCreateTime;
    public static long mainActivityCreateDown;
    public static long mainActivityCreateDoneTime;
    public static long splashFragmentCreateTime;
    public static long splashFragmentCreateDoneTime;
    public static long splashFragmentCreateViewTime;
    public static long splashFragmentCreateViewDoneTime;
    public static long splashFragmentViewCreateTime;
    public static long splashFragmentViewCreateDoneTime;
    public static long splashAdvertOnStart;
    public static long splashAdvertOnStartDone;
    public static long advertsPresenter;
    public static long advertsPresenterDone;
    public static long mainPageStart;
    public static long mainPageCreateTime;
    public static long mainPageCreateDown;
    public static long mainPageCreateDone;
    public static long mainPageCreateViewTime;
    public static long mainPageCreateViewTimeDone;
    public static long mainPageCreateViewDoneTime;
    public static long pullStartTime;
    public static long pullSuccessTime;
    public static long adsStartShowTime;
    public static long adsEndShowTime;
    public static long uiThreadStart;
    public static long uiThreadEnd;

    public static long mainPageListPullStartMark;
    public static long mainPageListPullSucMark;
    public static long startShowAdsMark;
    public static long endShowAdsMark;

    public static boolean mainPageCreated;
    public static boolean mainPageListPulled;
    public static boolean adsShowStarted;
    public static boolean adsShowEnded;
    public static boolean adsShownFlag;
    public static boolean adsNeedShowFlag;
    public static boolean flagT;
    public static boolean flagA;

    private LaunchTimings() {
    }

    /** The name of an image origin code (1 unknown, 2 network, 3 disk, 4 to 6 memory, 7 local). */
    public static String originName(int origin) {
        switch (origin) {
            case 2: return "network";
            case 3: return "disk";
            case 4: return "memory_encoded";
            case 5: return "memory_bitmap";
            case 6: return "memory_bitmap_shortcut";
            case 7: return "local";
            default: return "unknown";
        }
    }
}
