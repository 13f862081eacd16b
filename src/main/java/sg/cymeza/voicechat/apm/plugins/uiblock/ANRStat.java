/*
 * ANR event whose toMap flattens the process, messages, thread state, stack, trace and trace cost
 * into string fields for reporting. It adds crash flags when the APM core is initialized.
 */
package sg.cymeza.voicechat.apm.plugins.uiblock;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ApmCore;
import sg.cymeza.voicechat.MapConvertible;
import sg.cymeza.voicechat.StackUtils;
import sg.cymeza.voicechat.apm.base.MonitorEvent;

public class ANRStat extends MonitorEvent implements MapConvertible {
   public String hashTag;
   public boolean isBackground;
   public String longMessage;
   public String process;
   public String shortMessage;
   public StackTraceElement[] stackTraceElements;
   public String tag;
   public String threadState;
   public String trace;
   public long traceTime;

   public String getTitle() {
      return "ANR";
   }

   public Map<String, String> toMap() {
      HashMap map = new HashMap();
      String value = this.process;
      map.put("process_name", value);
      value = this.shortMessage;
      map.put("anr_short_msg", value);
      value = this.longMessage;
      map.put("anr_long_msg", value);
      String flag = String.valueOf(this.isBackground);
      map.put("is_bg", flag);
      value = this.tag;
      map.put("anr_tag", value);
      value = this.threadState;
      map.put("thread_state", value);
      StackTraceElement[] elements = this.stackTraceElements;
      value = StackUtils.stackToString(elements);
      map.put("anr_stack", value);
      value = this.trace;
      map.put("anr_trace", value);
      flag = String.valueOf(this.traceTime);
      map.put("anr_trace_cost", flag);
      value = this.hashTag;
      // An empty hashTag falls back to a tag derived from the stack through BlockStat.getHashTag,
      // so ANR and UI-block reports tag stacks the same way.
      boolean emptyTag = TextUtils.isEmpty(value);
      if (emptyTag) {
         StackTraceElement[] stack = this.stackTraceElements;
         value = BlockStat.getHashTag(stack);
      } else {
         value = this.hashTag;
      }

      map.put("block_tag", value);
      // Before initialization the crash keys are absent. java_crashed is true when the session has
      // recorded a Java crash, and native_crashed is always "false".
      boolean initialized = ApmCore.instance.isInitialized();
      if (initialized) {
         boolean javaCrashed;
         if (ApmCore.instance.getSession().runtimeState.javaCrash != null) {
            javaCrashed = true;
         } else {
            javaCrashed = false;
         }

         map.put("java_crashed", String.valueOf(javaCrashed));
         String nativeCrashed = String.valueOf(false);
         map.put("native_crashed", nativeCrashed);
      }

      return map;
   }
}
