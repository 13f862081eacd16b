/*
 * Measures UDP and TCP round-trip times. A sent ping stores its id and an elapsedRealtime stamp at
 * the same index of two parallel lists. A pong finds the id, removes both entries, feeds the
 * difference into that protocol's RttStats and logs it. All methods are synchronized on the
 * tracker, and the lists and stats must be assigned before any call.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.util.ArrayList;

public final class PingTracker {
   public ArrayList<Integer> udpSendTimes;
   public ArrayList<Integer> udpPingIds;
   public ArrayList<Integer> tcpSendTimes;
   public ArrayList<Integer> tcpPingIds;
   public RttStats udpStats;
   public RttStats tcpStats;

   public final synchronized void onUdpPong(int pingId) {
      // Id 0 is treated as "no ping" and ignored, both here and when sending.
      if(pingId == 0) {
         return;
      }
      // The int cast wraps about every 24.8 days, but subtracting two wrapped stamps still gives
      // the right difference for short intervals.
      int now = (int)SystemClock.elapsedRealtime();
      int index = this.udpPingIds.indexOf(pingId);
      if(index >= 0) {
         // Both lists are removed at the same index, which keeps ids and send times aligned.
         this.udpPingIds.remove(index);
         int rtt = now - this.udpSendTimes.remove(index).intValue();
         // A zero or negative result is dropped and never reaches the average.
         if(rtt > 0) {
            this.udpStats.addSample(rtt);
            AppLog.info("lorlator-net-linkd", "UDP ping ts=" + rtt + " avgTs=" + this.udpStats.average);
         }
      }
   }

   public final synchronized void onUdpPingSent(int pingId) {
      if(pingId == 0) {
         return;
      }
      // When more than three ids are pending, the oldest pair is evicted first, so at most four
      // pings wait at once: size 4 drops to 3, then the add makes 4.
      if(this.udpPingIds.size() > 3) {
         this.udpPingIds.remove(0);
         this.udpSendTimes.remove(0);
      }
      this.udpPingIds.add(Integer.valueOf(pingId));
      this.udpSendTimes.add(Integer.valueOf((int)SystemClock.elapsedRealtime()));
   }

   public final synchronized void onTcpPong(int pingId) {
      if(pingId == 0) {
         return;
      }
      int now = (int)SystemClock.elapsedRealtime();
      int index = this.tcpPingIds.indexOf(pingId);
      if(index >= 0) {
         this.tcpPingIds.remove(index);
         int rtt = now - this.tcpSendTimes.remove(index).intValue();
         if(rtt > 0) {
            this.tcpStats.addSample(rtt);
            AppLog.info("lorlator-net-linkd", "TCP ping ts=" + rtt + " avgTs=" + this.tcpStats.average);
         }
      }
   }

   // Rolling average over the last three round-trip samples.
   public static final class RttStats {
      /**
       * The buffer cycles with index through 0..2, and sum always equals the total of the live
       * samples.
       */
      public boolean filled;
      public int index;
      public int sum;
      public int average;
      public final int[] samples = new int[3];

      public final void addSample(int rtt) {
         boolean wasFilled = this.filled;
         if(wasFilled) {
            // Once all three slots hold samples, the one about to be overwritten is subtracted
            // first.
            this.sum -= this.samples[this.index];
         }

         this.samples[this.index] = rtt;
         this.sum += rtt;
         this.index = (this.index + 1) % 3;
         if(!wasFilled && this.index == 0) {
            this.filled = true;
         }

         // With samples 30 and 60, index is 2 and the average is 90/2=45. Adding 90 wraps index to
         // 0, giving 180/3=60. Adding 120 replaces 30, giving 270/3=90. Integer division
         // truncates.
         this.average = this.filled ? this.sum / 3 : this.sum / this.index;
      }
   }
}
