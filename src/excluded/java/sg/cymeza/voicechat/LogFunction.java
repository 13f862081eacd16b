/*
 * Implements a script function named "log" that evaluates its arguments in the caller's scope and
 * hands a level, a message and extra strings to the sink's event logger, always returning VOID.
 * The two flags set at construction go unchanged into every log call.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends FunctionBase2 {
   public final LoggerInternalApi outputSink;
   public final boolean useDebug;
   public final boolean useNewline;

   public LogFunction(LoggerInternalApi outputSink, boolean useDebug, boolean useNewline) {
      super("log");
      this.outputSink = outputSink;
      this.useDebug = useDebug;
      this.useNewline = useNewline;
   }

   @Override
   public final ScriptValue call(Scope2 scope, List<ScriptValue> args) {
      ScriptArgs.checkArgs(1, "log", args);
      int argCount = args.size();
      UndefinedValue result = ScriptValue.VOID;
      LoggerInternalApi sink = this.outputSink;
      EventLogger eventLogger;
      zzs level;
      String message;
      List<String> data;
      // A single argument is logged as the message at INFO level with no data; with two or more,
      // argument 0 is evaluated, made an int by ScriptArgs.toInt and mapped through zzs.zza as the
      // level, and argument 1 is the message.
      if (argCount == 1) {
         eventLogger = sink.eventLogger;
         level = zzs.INFO;
         message = scope.evaluator.apply(scope, args.get(0)).asString();
         data = Collections.emptyList();
      } else {
         level = zzs.zza(ScriptArgs.toInt(scope.evaluator.apply(scope, args.get(0)).asNumber()));
         message = scope.evaluator.apply(scope, args.get(1)).asString();
         int count = args.size();
         int i = 2;
         if (count != 2) {
            ArrayList<String> dataList = new ArrayList<>();
            data = dataList;
            // at most three extra values are passed on
            for (; i < Math.min(args.size(), 5); i++) {
               // Arguments are evaluated only as they are read, so with six arguments indices 2 to
               // 4 are evaluated and passed while index 5 is never evaluated.
               dataList.add(scope.evaluator.apply(scope, args.get(i)).asString());
            }
            eventLogger = sink.eventLogger;
         } else {
            eventLogger = sink.eventLogger;
            data = Collections.emptyList();
         }
      }

      eventLogger.log(level, message, data, this.useDebug, this.useNewline);
      return result;
   }
}
