/*
 * Turns stack samples taken on a Looper into reports of UI stalls: onCycleEnd groups consecutive
 * samples with identical formatted stacks, and every timing value derives from sampleDepth. With
 * sampleDepth 1000, the threshold is 1500, the interval 300 and the start delay 600, and a run
 * needs 1000 / 300 = 3 samples.
 */
package sg.cymeza.voicechat;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;

import sg.cymeza.voicechat.apm.plugins.uiblock.BlockStat;

public final class BlockStatMerger extends AbstractStackSampler {
    /**
     * Reused each cycle; its order matches list, so one walk removes all of them.
     */
    public final ArrayList pendingBlocks = new ArrayList();

    public BlockStatMerger(Looper looper, ClientConfig config) {
        super(looper, config, 1000);
    }

    // Consecutive samples with the same stack are merged into one block; blocks long enough are reported
    // and then removed from the sample list.
    @Override
    public final void onCycleEnd(ArrayList<BlockStat> list) {
        int interval = getSampleIntervalMs();
        int minCount = sampleDepth / interval;
        ArrayList pending = this.pendingBlocks;
        pending.clear();
        String lastStack = null;
        long startTime = 0L;
        BlockStat last = null;
        int count = 0;
        for (BlockStat stat : list) {
            String stack = formatStack(stat.stackTraceElements);
            if (!stack.equals(lastStack)) {
                if (count >= minCount && last != null) {
                    last.blockTime = last.recordTime - startTime;
                    reportBlock(last);
                    pending.add(last);
                }
                // A run's start is one interval before its first sample, or the start delay before
                // it for the first run. Example: stacks A,A,A,B at 1000, 1300, 1600, 1900 give A a
                // start of 400 and a blockTime of 1200.
                startTime = stat.recordTime - (startTime == 0L ? getStartDelayMs() : getSampleIntervalMs());
                lastStack = stack;
                count = 1;
            } else {
                count++;
            }
            last = stat;
        }
        if (count >= minCount && last != null) {
            last.blockTime = last.recordTime - startTime;
            reportBlock(last);
            pending.add(last);
        }
        // Only the last sample of each reported run, the one carrying blockTime, is dropped from
        // list.
        if (!pending.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == pending.get(0)) {
                    iterator.remove();
                    pending.remove(0);
                    if (pending.isEmpty()) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final int getSampleIntervalMs() {
        return (int) (getCycleThresholdMs() * 0.2F);
    }

    @Override
    public final int getStartDelayMs() {
        return getSampleIntervalMs() * 2;
    }

    @Override
    public final int getCycleThresholdMs() {
        return (int) (sampleDepth * 1.5F);
    }
}
