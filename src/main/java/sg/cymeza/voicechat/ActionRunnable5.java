/*
 * Carries one deferred action, chosen by kind when it runs, with target cast to the type that kind
 * needs. Kind 0 flags and runs a refresh, 1 slides a view in, 2 lets a gift count animation catch
 * up, 3 refreshes a page component, 4 checks the WebView data lock file, and 5 closes a check-in
 * dialog. Any other kind sets a log handler on the audio engine's media; a target of the wrong
 * type throws ClassCastException.
 */
package sg.cymeza.voicechat;

import android.view.View;

import com.lorlator.mobile.mediasdk.YYMedia;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import kotlin.Unit;

import sg.dalvadex.live.component.common.AudienceLiveCommonComponent;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.sign.DailyCheckInDialog;

public final class ActionRunnable5 implements Runnable {
    /**
     * Selects the branch in run(); values outside 0 to 5 go to the default branch.
     */
    public final int kind;

    public final Object target;

    public ActionRunnable5(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RefreshScheduler scheduler = (RefreshScheduler) this.target;
                scheduler.refreshRequested = true;
                scheduler.refresh();
                return;
            }
            case 1: {
                View view = (View) this.target;
                // The view becomes visible 34dp below its place and slides up into it over 150 ms.
                view.setVisibility(View.VISIBLE);
                view.setTranslationY(DimenUtils.dpToPx(34));
                view.animate().translationY(0.0f).setDuration(150L).start();
                return;
            }
            case 2: {
                BlastGiftDisplayHolder holder = (BlastGiftDisplayHolder) this.target;
                // The previous count animation is over; the shown count then catches up with the
                // gift's count.
                holder.animating = false;
                int shownCount = holder.currentCount;
                BlastEntity entity = holder.animConfig;
                int giftCount = entity != null ? entity.giftCount : shownCount;
                // The shown count only moves up: it animates only when the gift's count is
                // higher than the shown one.
                if (shownCount < giftCount) {
                    holder.animateCount(giftCount);
                }
                return;
            }
            case 3: {
                LiveVideoAudienceActivity activity = (LiveVideoAudienceActivity) this.target;
                // Re-applies the session's room mode to the page once room entry has succeeded.
                AudienceLiveCommonComponent component = activity.getCommonComponent();
                component.refresh();
                return;
            }
            case 4: {
                WebViewDirProvider webViewDirProvider = (WebViewDirProvider) this.target;
                // A null suffix is treated as none, so the path ends in
                // /app_webview/webview_data.lock; a suffix such as _p gives
                // /app_webview_p/webview_data.lock.
                String dirSuffix = webViewDirProvider.getDirSuffix();
                if (dirSuffix == null) {
                    dirSuffix = "";
                }
                String lockPath = AppContext2.getContext().getDataDir().getAbsolutePath() + "/app_webview" + dirSuffix + "/webview_data.lock";
                File lockFile = new File(lockPath);
                // Recreate the WebView data lock file when it cannot be locked or checked
                if (lockFile.exists()) {
                    try {
                        RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw");
                        try {
                            // tryLock returns null when another program holds the lock; the file
                            // is then deleted and, if the delete succeeds, recreated empty. A lock
                            // taken here is released at once, leaving the file as it was.
                            FileLock tryLock = randomAccessFile.getChannel().tryLock();
                            if (tryLock == null) {
                                if (lockFile.delete()) {
                                    try {
                                        // Errors while recreating are ignored, so the lock file
                                        // may be left missing.
                                        if (!lockFile.exists()) {
                                            lockFile.createNewFile();
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            } else {
                                tryLock.close();
                            }
                            Unit unit = Unit.INSTANCE;
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable t) {
                                AppLog2.closeSuppressed(randomAccessFile, th);
                                throw t;
                            }
                        }
                        AppLog2.closeSuppressed(randomAccessFile, null);
                        return;
                    } catch (Exception e) {
                        if (lockFile.exists() && lockFile.delete()) {
                            try {
                                if (!lockFile.exists()) {
                                    lockFile.createNewFile();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                // A missing lock file is left alone.
                return;
            }
            case 5:
                DailyCheckInDialog.scaleBackgroundAndClose((DailyCheckInDialog) this.target);
                return;
            default: {
                AudioEngineImpl engine = (AudioEngineImpl) this.target;
                String tag = AudioEngineImpl.TAG;
                YYMedia media = engine.yyMedia;
                // Without a media instance nothing is set.
                if (media != null) {
                    media.setLogHandler(new MiscCallbacks());
                }
                return;
            }
        }
    }
}
