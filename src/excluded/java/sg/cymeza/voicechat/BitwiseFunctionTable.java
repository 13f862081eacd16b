/*
 * Evaluates the bitwise script functions (AND, OR, XOR, NOT and the three shifts) on numeric
 * arguments. The constructor registers each supported function, and evaluate dispatches on the
 * parsed name. Each argument is evaluated through the scope's evaluator, read as a number,
 * converted with toInt32, and then combined with the matching Java operator. Any other name is
 * handed to unsupportedFunction.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzbv;

import java.util.ArrayList;

public final class BitwiseFunctionTable extends ScriptFunctionTable {
    /**
     * Fills supportedFunctions with the seven names that the switch in evaluate handles.
     */
    public BitwiseFunctionTable() {
        this.supportedFunctions.add(zzbv.BITWISE_AND);
        this.supportedFunctions.add(zzbv.BITWISE_LEFT_SHIFT);
        this.supportedFunctions.add(zzbv.BITWISE_NOT);
        this.supportedFunctions.add(zzbv.BITWISE_OR);
        this.supportedFunctions.add(zzbv.BITWISE_RIGHT_SHIFT);
        this.supportedFunctions.add(zzbv.BITWISE_UNSIGNED_RIGHT_SHIFT);
        this.supportedFunctions.add(zzbv.BITWISE_XOR);
    }

    @Override
    public ScriptValue evaluate(String functionName, Scope2 scope, ArrayList args) {
        // Arguments are evaluated left to right, so the first operand's script code runs before
        // the second's.
        switch (ScriptHelper.toFunction(functionName)) {
            case BITWISE_LEFT_SHIFT:
                ScriptHelper.checkArgCount(zzbv.BITWISE_LEFT_SHIFT, 2, args);
                // The shift distance keeps only its low five bits, so a count of 33 becomes 33 &
                // 31 = 1, and a count of 32 becomes 0.
                return new JsNumberValue(ScriptHelper.toInt32(scope.evaluator.evaluate(scope, (ScriptValue) args.get(0)).asNumber()) << (ScriptHelper.toInt32(scope.evaluator.evaluate(scope, (ScriptValue) args.get(1)).asNumber()) & 31L));
            case BITWISE_NOT:
                ScriptHelper.checkArgCount(zzbv.BITWISE_NOT, 1, args);
                return new JsNumberValue(~ScriptHelper.toInt32(scope.evaluator.evaluate(scope, (ScriptValue) args.get(0)).asNumber()));
            case BITWISE_OR:
                ScriptHelper.checkArgCount(zzbv.BITWISE_OR, 2, args);
                return new JsNumberValue(ScriptHelper.toInt32(scope.evaluator.evaluate(scope, (ScriptValue) args.get(0)).asNumber()) | ScriptHelper.toInt32(scope.evaluator.evaluate(scope, (ScriptValue) args.get(1)).asNumber()));
            case BITWISE_RIGHT_SHIFT:
                ScriptHelper.checkArgCount(zzbv.BITWISE_RIGHT_SHIFT, 2, args);
                return new JsNumberValue(ScriptHelper.toInt32(scope.evaluator.evaluate(scope, (ScriptValue) args.get(0)).asNumber()) >> (ScriptHelper.toInt32(scope.evaluator.evaluate(scope, (ScriptValue) args.get(1)).asNumber()) & 31L));
            case BITWISE_UNSIGNED_RIGHT_SHIFT:
                ScriptHelper.checkArgCount(zzbv.BITWISE_UNSIGNED_RIGHT_SHIFT, 2, args);
                // Masking with 0xffffffffL widens the 32-bit pattern to an unsigned long before
                // shifting. For example, -1 becomes 4294967295, and shifting by 0 gives 4294967295
                // rather than -1.
                return new JsNumberValue((ScriptHelper.toInt32(scope.evaluator.evaluate(scope, (ScriptValue) args.get(0)).asNumber()) & 0xffffffffL) >>> (ScriptHelper.toInt32(scope.evaluator.evaluate(scope, (ScriptValue) args.get(1)).asNumber()) & 31L));
            case BITWISE_AND:
                ScriptHelper.checkArgCount(zzbv.BITWISE_AND, 2, args);
                return new JsNumberValue(ScriptHelper.toInt32(scope.evaluator.evaluate(scope, (ScriptValue) args.get(0)).asNumber()) & ScriptHelper.toInt32(scope.evaluator.evaluate(scope, (ScriptValue) args.get(1)).asNumber()));
            case BITWISE_XOR:
                ScriptHelper.checkArgCount(zzbv.BITWISE_XOR, 2, args);
                return new JsNumberValue(ScriptHelper.toInt32(scope.evaluator.evaluate(scope, (ScriptValue) args.get(0)).asNumber()) ^ ScriptHelper.toInt32(scope.evaluator.evaluate(scope, (ScriptValue) args.get(1)).asNumber()));
        }
        // Names that are not handled above end here. The throw null satisfies Java's need for a
        // return path, and it raises NullPointerException if unsupportedFunction ever returns.
        unsupportedFunction(functionName);
        throw null;
    }
}
