/*
 * UI-block event describing one main-thread stall: its stack, duration, page, trace and optional
 * deadlock analysis. Instances come from a shared pool through obtain() and go back through
 * recycle(). shouldIgnore() drops stalls whose stack tag points at an idle or vsync wait. toMap()
 * flattens the rest into string fields, filling in the tag and page when they were left empty.
 */
package sg.cymeza.voicechat.apm.plugins.uiblock;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ApmCore;
import sg.cymeza.voicechat.AppState;
import sg.cymeza.voicechat.MapConvertible;
import sg.cymeza.voicechat.PageTracker;
import sg.cymeza.voicechat.ObjectPool;
import sg.cymeza.voicechat.StackUtils;
import sg.cymeza.voicechat.SyncObjectPool;
import sg.cymeza.voicechat.ThreadDumpParser;
import sg.cymeza.voicechat.apm.base.MonitorEvent;

public class BlockStat extends MonitorEvent implements MapConvertible {
   /**
    * Shared by all callers; recycle() releases into it while holding the pool's lock.
    */
   private static ObjectPool<BlockStat> POOLS = new SyncObjectPool<>();
   public String activity;
   public int blockDumpTAG;
   public long blockTime;
   public String hashTag;
   public boolean isANR;
   public boolean isBootBlock;
   public String memInfo;
   public long recordTime;
   public StackTraceElement[] stackTraceElements;
   public String threadState;
   public String trace;
   public ThreadDumpParser.DeadlockResult traceBlockInfo;
   public long traceTime;

   public BlockStat() {
      this.memInfo = "";
   }

   /**
    * Used by shouldIgnore, toMap and ANRStat, so block and ANR reports tag stacks the same way.
    */
   public static String getHashTag(StackTraceElement[] elements) {
      return StackUtils.getStackTag(elements);
   }

   /**
    * Creates a new instance when the pool returns null.
    */
   public static BlockStat obtain() {
      BlockStat stat = (BlockStat)((SyncObjectPool)POOLS).acquire();
      if (stat == null) {
         stat = new BlockStat();
      }

      return stat;
   }

   public String getStackTrace() {
      StackTraceElement[] elements = this.stackTraceElements;
      return StackUtils.stackToString(elements);
   }

   public String getTitle() {
      return "UIBlock";
   }

   /**
    * Compares only the top frame's class name with the exact string "MMKV".
    */
   public boolean isBlockedByMMKV() {
      StackTraceElement[] elements = this.stackTraceElements;
      boolean blocked = false;
      if (elements != null) {
         String className = this.stackTraceElements[0].getClassName();
         if (className != null) {
            blocked = this.stackTraceElements[0].getClassName().equals("MMKV");
         }
      }

      return blocked;
   }

   /**
    * True only when a stack is present and its top frame is a native method.
    */
   public boolean isBlockedInNativeMethod() {
      StackTraceElement[] elements = this.stackTraceElements;
      boolean blocked;
      if (elements != null && elements[0].isNativeMethod()) {
         blocked = true;
      } else {
         blocked = false;
      }

      return blocked;
   }

   /**
    * Only the stack, page, tag, trace and deadlock info are reset. blockTime, isANR, memInfo and
    * the other fields keep their values into the next obtain(), so callers set every field they
    * report. The instance must not be used after it returns to the pool.
    */
   public void recycle() {
      this.stackTraceElements = null;
      this.activity = "";
      this.hashTag = "";
      this.trace = "";
      this.traceBlockInfo = null;
      SyncObjectPool pool = (SyncObjectPool)POOLS;
      synchronized(pool.lock) {
         pool.release(this);
      }
   }

   /**
    * Stores the derived tag in hashTag as a side effect. Returns true for an empty tag or for one
    * containing nativePollOnce or nativeScheduleVsync, and false for any other tag.
    */
   public boolean shouldIgnore() {
      String tag = this.hashTag;
      boolean empty = TextUtils.isEmpty(tag);
      if (empty) {
         StackTraceElement[] elements = this.stackTraceElements;
         tag = getHashTag(elements);
         this.hashTag = tag;
      }

      tag = this.hashTag;
      empty = TextUtils.isEmpty(tag);
      boolean ignore;
      if (!empty) {
         tag = this.hashTag;
         String keyword = "nativePollOnce";
         boolean found = tag.contains(keyword);
         if (!found) {
            tag = this.hashTag;
            keyword = "nativeScheduleVsync";
            found = tag.contains(keyword);
            ignore = found;
            return ignore;
         }
      }

      ignore = true;
      return ignore;
   }

   public Map<String, String> toMap() {
      HashMap map = new HashMap();
      String value = String.valueOf(this.blockTime);
      map.put("time_cost", value);
      value = this.threadState;
      map.put("thread_state", value);
      value = String.valueOf(this.isANR);
      map.put("anr_tag", value);
      StackTraceElement[] elements = this.stackTraceElements;
      value = StackUtils.stackToString(elements);
      map.put("block_stack", value);
      value = this.hashTag;
      boolean empty = TextUtils.isEmpty(value);
      if (empty) {
         StackTraceElement[] stack = this.stackTraceElements;
         value = getHashTag(stack);
      } else {
         value = this.hashTag;
      }

      map.put("block_tag", value);
      value = this.activity;
      empty = TextUtils.isEmpty(value);
      // An empty activity falls back to whatever page the tracker reports when toMap runs.
      if (!empty) {
         value = this.activity;
      } else {
         value = PageTracker.getCurrentPage();
      }

      map.put("block_page", value);
      value = this.trace;
      map.put("block_trace", value);
      ThreadDumpParser.DeadlockResult blockInfo = this.traceBlockInfo;
      // The deadlock keys appear only when a thread-dump analysis was attached.
      if (blockInfo != null) {
         value = blockInfo.waitingThreadName;
         map.put("waiting_thread_name", value);
         value = this.traceBlockInfo.waitingThreadTag;
         map.put("waiting_thread_tag", value);
         value = this.traceBlockInfo.waitingThreadStack;
         map.put("waiting_thread_stack", value);
         value = String.valueOf(this.traceBlockInfo.isDeadlock);
         map.put("dead_lock", value);
      }

      value = String.valueOf(this.blockDumpTAG);
      map.put("block_dump_tag", value);
      value = String.valueOf(this.traceTime);
      map.put("block_trace_cost", value);
      value = this.memInfo;
      boolean noMemInfo = TextUtils.isEmpty(value);
      // block_mem_info is left out entirely when memInfo is empty, which is its value after
      // construction.
      if (!noMemInfo) {
         value = this.memInfo;
         map.put("block_mem_info", value);
      }

      boolean initialized = ApmCore.instance.isInitialized();
      if (initialized) {
         boolean javaCrashed;
         if (ApmCore.instance.getSession().runtimeState.javaCrash != null) {
            javaCrashed = true;
         } else {
            javaCrashed = false;
         }

         value = String.valueOf(javaCrashed);
         map.put("java_crashed", value);
         value = String.valueOf(false);
         map.put("native_crashed", value);
      }

      value = String.valueOf(this.isBootBlock);
      map.put("is_boot", value);
      boolean bootBlock = this.isBootBlock;
      // launched_from_act is added only for boot blocks, only once the core is initialized, and
      // only when the session knows how the app was launched: "1" for an activity launch, "0"
      // otherwise.
      if (bootBlock) {
         bootBlock = ApmCore.instance.isInitialized();
         if (bootBlock) {
            Boolean launchedFromActivity = ApmCore.instance.getSession().runtimeState.launchedFromActivity;
            if (launchedFromActivity != null) {
               String launched;
               if (launchedFromActivity) {
                  launched = "1";
               } else {
                  launched = "0";
               }

               map.put("launched_from_act", launched);
            }
         }
      }

      return map;
   }
}
