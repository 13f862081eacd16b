package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzbv;

import java.util.ArrayList;

/**
 * The !=, !==, <, <=, ==, ===, >, and >= operators.
 */
public final class ComparisonFunction extends CommandFunction {
  /**
   * Registers every operator this function answers; the switch in callFunction must handle each
   * one added here.
   */
  public ComparisonFunction() {
    this.commands.add(zzbv.EQUALS);
    this.commands.add(zzbv.GREATER_THAN);
    this.commands.add(zzbv.GREATER_THAN_EQUALS);
    this.commands.add(zzbv.IDENTITY_EQUALS);
    this.commands.add(zzbv.IDENTITY_NOT_EQUALS);
    this.commands.add(zzbv.LESS_THAN);
    this.commands.add(zzbv.LESS_THAN_EQUALS);
    this.commands.add(zzbv.NOT_EQUALS);
  }

  @Override
  public final ScriptValue callFunction(String functionName,
      Scope2 scope, ArrayList args) {
    // Exactly two arguments are required; both are evaluated, left first, before comparing.
    EvalUtils.checkArgCount(2, EvalUtils.toCommand(functionName).name(), args);
    ScriptValue leftValue = scope.evaluator.evaluate(scope, (ScriptValue) args.get(0));
    ScriptValue rightValue = scope.evaluator.evaluate(scope, (ScriptValue) args.get(1));
    boolean result;
    switch (EvalUtils.toCommand(functionName)) {
      case EQUALS:
        result = looseEquals(leftValue, rightValue);
        break;
      case GREATER_THAN:
        // a > b is computed as b < a, and a >= b as b <= a, by swapping operands.
        result = lessThan(rightValue, leftValue);
        break;
      case GREATER_THAN_EQUALS:
        result = lessOrEqual(rightValue, leftValue);
        break;
      case IDENTITY_EQUALS:
        result = EvalUtils.strictEquals(leftValue, rightValue);
        break;
      case IDENTITY_NOT_EQUALS:
        result = !EvalUtils.strictEquals(leftValue, rightValue);
        break;
      case LESS_THAN:
        result = lessThan(leftValue, rightValue);
        break;
      case LESS_THAN_EQUALS:
        result = lessOrEqual(leftValue, rightValue);
        break;
      case NOT_EQUALS:
        result = !looseEquals(leftValue, rightValue);
        break;
      default:
        throwUnsupported(functionName);
        throw null;
    }
    // Results are always the shared TRUE and FALSE values.
    return result ? ScriptValue.TRUE : ScriptValue.FALSE;
  }

  /**
   * Returns true if left is less or equal to right.
   *
   * The relational comparison x <= y is evaluated as !(y < x). If either
   * operand evaluates to NaN (and they are not both strings), the result is false.
   *
   * @param left first operand
   * @param right second operand
   * @return boolean, true iff left is less or equal to right
   */
  public static boolean lessOrEqual(ScriptValue left, ScriptValue right) {
    // Key-value stores compare by their string form, as in lessThan.
    if (left instanceof KeyValueStore2) {
      left = new StringValue(left.asString());
    }
    if (right instanceof KeyValueStore2) {
      right = new StringValue(right.asString());
    }
    // Two strings compare as strings; otherwise both sides must be non-NaN numbers, else false.
    // Example: NaN <= 1 is false, although !(1 < NaN) would be true.
    if (left instanceof StringValue && right instanceof StringValue
        || !Double.isNaN(left.asNumber().doubleValue())
            && !Double.isNaN(right.asNumber().doubleValue())) {
      return !lessThan(right, left);
    }
    return false;
  }

  /**
   * Returns true iff left is less than right.
   *
   * @param left first operand
   * @param right second operand
   * @return boolean, true iff left is less than to right
   */
  public static boolean lessThan(ScriptValue left, ScriptValue right) {
    // Key-value stores become strings first, so two of them compare as text.
    if (left instanceof KeyValueStore2) {
      left = new StringValue(left.asString());
    }
    if (right instanceof KeyValueStore2) {
      right = new StringValue(right.asString());
    }
    if ((left instanceof StringValue) && (right instanceof StringValue)) {
      // compareTo orders by UTF-16 code units, so "B" < "a" and "10" < "9".
      return left.asString().compareTo(right.asString()) < 0;
    } else {
      // Any pair that is not two strings is compared as numbers.
      double fltLeft = left.asNumber();
      double fltRight = right.asNumber();
      // NaN compares with anything to false(0)
      if (Double.isNaN(fltLeft) || Double.isNaN(fltRight)) {
        return false;
      }
      // Treat 0 and -0 as equal.
      if ((fltLeft == 0.0 && fltRight == -0.0) || (fltLeft == -0.0 && fltRight == 0.0)) {
        return false;
      }
      // JavaScript: -Infinity < Infinity, true
      return Double.compare(fltLeft, fltRight) < 0;
    }
  }

  /**
   * Returns a boolean of if the leftValue and rightValue are loosely equal.
   *
   * @param left the left operand of the comparison
   * @param right the right operand of the comparison
   * @return boolean, true iff left & right are loosely equal
   */
  public static boolean looseEquals(ScriptValue left, ScriptValue right) {
    // Coerces one side per pass until both classes match; every branch moves toward a number or a
    // string, so the loop ends.
    while (!left.getClass().equals(right.getClass())) {
      if ((left instanceof UndefinedValue || left instanceof NullValue)
          && (right instanceof UndefinedValue || right instanceof NullValue)) {
        // Example: null == undefined is true.
        return true;
      }
      // Example: 1 == "1" turns the string into 1 and returns true.
      if (left instanceof JsNumberValue && right instanceof StringValue) {
        right = new JsNumberValue(right.asNumber());
      } else if (left instanceof StringValue && right instanceof JsNumberValue) {
        left = new JsNumberValue(left.asNumber());
      } else if (left instanceof BooleanValue) {
        // Booleans become numbers, so true == "1" ends as 1 == 1.
        left = new JsNumberValue(left.asNumber());
      } else if (right instanceof BooleanValue) {
        right = new JsNumberValue(right.asNumber());
      } else if ((left instanceof StringValue || left instanceof JsNumberValue)
          && right instanceof KeyValueStore2) {
        right = new StringValue(right.asString());
      } else if (left instanceof KeyValueStore2
          && (right instanceof StringValue || right instanceof JsNumberValue)) {
        left = new StringValue(left.asString());
      } else {
        // Any other mismatch, such as null == 0, is false.
        return false;
      }
    }
    if (left instanceof UndefinedValue || left instanceof NullValue) {
      return true;
    } else if (left instanceof JsNumberValue) {
      // NaN equals nothing, not even NaN; 0.0 == -0.0 is true.
      return !Double.isNaN(left.asNumber().doubleValue())
          && !Double.isNaN(right.asNumber().doubleValue())
          && (left.asNumber().doubleValue() == right.asNumber().doubleValue());
    } else if (left instanceof StringValue) {
      return left.asString().equals(right.asString());
    } else if (left instanceof BooleanValue) {
      return left.asBoolean().equals(right.asBoolean());
    } else {
      // Other values, such as key-value stores, are equal only when they are the same object.
      return left == right;
    }
  }

}
