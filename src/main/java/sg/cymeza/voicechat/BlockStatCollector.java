/*
 * Turns one cycle's stack samples into block reports. Samples with the same formatted stack are
 * merged, so each distinct stack is reported once. The start delay and the sample interval are
 * both 80% of sampleDepth, so 1000 gives 800.
 */
package sg.cymeza.voicechat;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import sg.cymeza.voicechat.apm.plugins.uiblock.BlockStat;

public final class BlockStatCollector extends AbstractStackSampler {
  public final HashMap stackStats = new HashMap();

  public BlockStatCollector(Looper looper, ClientConfig config) {
    super(looper, config, 1500);
  }

  @Override
  public final void onCycleEnd(ArrayList<BlockStat> samples) {
    // An empty list reports nothing. A lone sample is reported with blockTime equal to sampleDepth
    // and taken out of the list.
    switch (samples.size()) {
      case 0:
        return;
      case 1:
        BlockStat single = samples.get(0);
        single.blockTime = this.sampleDepth;
        this.reportBlock(single);
        samples.remove(single);
        return;
    }
    this.stackStats.clear();
    long previousTime = 0L;
    Iterator iterator = samples.iterator();
    while (iterator.hasNext()) {
      BlockStat sample = (BlockStat) iterator.next();
      StackTraceElement[] stackTrace = sample.stackTraceElements;
      sample.blockTime = sample.recordTime - previousTime;
      String stackKey = this.formatStack(stackTrace);
      BlockStat existing = (BlockStat) this.stackStats.get(stackKey);
      if (existing == null) {
        // On a stack's first sample, previousTime becomes recordTime minus the delay: with a delay
        // of 800 at 1000 it is 200, so blockTime is 800, and the sample leaves the list.
        previousTime = sample.recordTime - (previousTime == 0L ? this.getStartDelayMs() : this.getStartDelayMs());
        sample.blockTime = sample.recordTime - previousTime;
        this.stackStats.put(stackKey, sample);
        iterator.remove();
      } else {
        // A repeat of that stack at 1800 then sets blockTime to 1600 and copies the sample's
        // isANR.
        existing.blockTime = sample.recordTime - previousTime;
        existing.isANR = sample.isANR;
      }
    }
    for (Object stat : this.stackStats.values()) {
      this.reportBlock((BlockStat) stat);
    }
  }

  @Override
  public final int getSampleIntervalMs() {
    return this.getStartDelayMs();
  }

  @Override
  public final int getStartDelayMs() {
    return (int) (this.sampleDepth * 0.8f);
  }

  @Override
  public final int getCycleThresholdMs() {
    return this.sampleDepth;
  }

}
