/*
 * Lays out and starts a blast gift animation on a display holder, or reports why it cannot play.
 * It sizes the clip either as fractions of a base width or from the item's pixel size. It then
 * lifts the holder by half the free screen height, within a limit, and plays the MP4 with a
 * listener and a five-second watchdog. If the MP4 or the view is missing, it logs, posts a
 * fallback runnable to the UI thread and reports an error code with the elapsed time.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

import sg.cymeza.voicechat.common.FileUtils;

/**
 * Runs the job chosen by caseId: any nonzero value plays a blast gift animation (target the display
 * holder, data the BlastEntity, extra the BlastGiftAnimItem).
 */
public final class BlastAnimRunnable
        implements Runnable {
    public final int caseId;
    public final Object target;
    public final Object data;
    public final Object extra;

    public BlastAnimRunnable(Object target,
            int caseId, Object data, Object extra) {
        this.caseId = caseId;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        Object extra = this.extra;
        Object data = this.data;
        Object target = this.target;
        if (caseId != 0) {
            BlastGiftDisplayHolder holder = (BlastGiftDisplayHolder) target;
            BlastEntity entity = (BlastEntity) data;
            BlastGiftAnimItem item = (BlastGiftAnimItem) extra;
            String message = "BlastGiftDisplayHolder playAnimInternal blastEntity id=" + entity.effectType;
            String tag = holder.TAG;
            LogUtils.i(tag, message);
            // A null item ends the gift animation with no layout and no report.
            if (item == null) {
                holder.endGiftAnimation();
                return;
            }
            int width = BlastGiftDisplayHolder.cardHeight;
            int height;
            // Proportional mode: the base is the screen width, or cardHeight on foldables. For
            // example, base 1080 with pWidth 1.0 and pHeight 1.5 gives 1080x1620.
            if (item.pWidth > 0.0 && item.pHeight > 0.0) {
                if (!FoldableDeviceUtil.isFoldableDevice()) {
                    width = DisplayUtils.getDisplayMetrics().widthPixels;
                }
                double base = width;
                width = (int) (item.pWidth * base);
                height = (int) (item.pHeight * base);
            } else {
                // Pixel mode: on foldables an item wider than cardHeight is shrunk to that width.
                // For example, cardHeight 800 and a 1000x1500 item give 800x1200; otherwise the
                // item's own size is used. Height is multiplied before dividing so the integer
                // result keeps precision.
                int itemWidth = item.width;
                height = item.height;
                if (FoldableDeviceUtil.isFoldableDevice() && itemWidth > width) {
                    // scale down to the available width, keeping the aspect ratio
                    height = item.height * width / item.width;
                } else {
                    width = itemWidth;
                }
            }
            // Half the height left after the status bar and the clip, never negative: 2400 - 80 -
            // 1620 = 700 gives 350.
            int bottomSpace = Math.max((DisplayUtils.getDisplayMetrics().heightPixels
                    - DimenUtils.getWindowStatusBarHeight(holder.owner.getActivity().getWindow()) - height) / 2, 0);
            View rootLayout = holder.rootLayout;
            if (rootLayout != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
                // The margin is capped at 50dp, except in proportional mode. There the cap is
                // screen width minus the smaller side, floored at 0, so 1080x1620 on a 1080-wide
                // screen caps the margin at 0 instead of 350.
                int marginLimit = DimenUtils.dpToPx(50.0f);
                if (item.pWidth > 0.0 && item.pHeight > 0.0) {
                    int min = Math.min(width, height);
                    marginLimit = Math.max(DisplayUtils.getDisplayMetrics().widthPixels - min, 0);
                }
                layoutParams.bottomMargin = Math.min(bottomSpace, marginLimit);
                holder.rootLayout.setLayoutParams(layoutParams);
            }
            // The start mark is taken after layout, so reported costs exclude the sizing work.
            long startTime = SystemClock.elapsedRealtime();
            File mp4File = item.mp4File;
            LogUtils.i(tag, "BlastGiftDisplayHolder playAnimInternal start material type choice");
            if (mp4File != null && mp4File.exists() && holder.animView != null) {
                holder.itemView.setVisibility(View.VISIBLE);
                AppUtils3.setVisibility(View.VISIBLE, holder.animView);
                File effectFile = item.effectMp3File;
                boolean hasEffect = effectFile != null && effectFile.exists();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.animView.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                // Rule 12 is ALIGN_PARENT_BOTTOM and rule 10 ALIGN_PARENT_TOP, so the view is
                // pinned to the bottom with any top alignment and top margin cleared.
                layoutParams.addRule(12);
                layoutParams.addRule(10, 0);
                layoutParams.topMargin = 0;
                holder.animView.setLayoutParams(layoutParams);
                holder.animView.w(ScaleType.FIT_XY);
                AnimView animView = holder.animView;
                animView.z.isHidden = false;
                // The listener is handed whether an effect audio file exists, that file, the
                // entity, MP4, item and start mark.
                animView.w = new AnimPlayerListener(holder, hasEffect, effectFile, entity, mp4File, item, startTime);
                // The watchdog is armed before playback begins and posts its runner after 5000 ms;
                // a null watchdog skips this.
                ActionTask watchDog = holder.watchDog;
                if (watchDog != null) {
                    LogUtils.i("BlastGiftWatchDog", "start watch");
                    watchDog.slotIndex = -1;
                    watchDog.heapIndex = -1;
                    MainThreads.getHandler().postDelayed(watchDog.runner, 5000L);
                }
                holder.animView.v(mp4File);
                LogUtils.i(tag, "play_animation by mp4 " + mp4File.getAbsolutePath());
                return;
            }
            String detail = "id=" + item.giftId + "mp4File path=" + mp4File + " exist="
                    + FileUtils.isExistingFile(mp4File) + " hasView=" + (holder.animView != null) + "/n";
            YYLog.error(tag, "playFileNotExistAnim. the main animation file may not exist!" + detail);
            ThreadUtils2.runOnUiThread(new AnimationRunnable(holder, 1));
            int useType = item.useType;
            // Error code: 5 for useType 2, 6 for useType 4, otherwise -1.
            int errorCode = useType == 2 ? 5 : useType == 4 ? 6 : -1;
            long cost = SystemClock.elapsedRealtime() - startTime;
            BlastGiftReport.reportBlastPlay(errorCode, cost, detail, 2, item.giftId, entity.id);
            LogUtils.i(tag, "BlastGiftDisplayHolder playFileNotExistAnim");
            return;
        }
        // A caseId of 0 only logs.
        LogUtils.i("BlastAnimRunnable", "no job for caseId " + caseId);
    }
}
