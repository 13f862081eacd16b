package sg.cymeza.voicechat;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Orders script values for sorting; undefined values are placed last.
 *
 * 脚本引擎用比较器
 */
public final class SortComparator implements Comparator<ScriptValue> {

    /**
     * 脚本引擎比较器, 当apply所给null时, 直接比较 {@link ScriptValue} 的字符串值.
     */
    public final FunctionBase2 sorter;

    /**
     * 脚本引擎上下文
     */
    public final Scope2 context;

    public SortComparator(FunctionBase2 sorter, Scope2 context) {
        this.sorter = sorter;
        this.context = context;
    }

    /**
     * Undefined values always sort after defined ones, whatever the sorter says.
     */
    @Override
    public int compare(ScriptValue o1, ScriptValue o2) {
        // 脚本中如果传入的是Undefined, 一定要放在最后边
        if (o1 instanceof UndefinedValue) {
            // Two undefined values compare equal, so they stay together at the end.
            return !(o2 instanceof UndefinedValue) ? 1 : 0;
        } else {
            // 把现在作为比较的第二个对象如果是 Undefined, 也要放在最后边
            if (o2 instanceof UndefinedValue) {
                return -1;
            }
        }

        if (sorter == null) {
            // If no function is provided, we compare String representations.
            return o1.asString().compareTo(o2.asString());
        } else {
            List<ScriptValue> args = Arrays.asList(o1, o2);
            // Only the sign of the script's numeric result decides order;
            // a result of 0.7 counts as greater.
            return (int) Math.signum(NumberUtils.toNumber(sorter.call(context, args).asDouble()));
        }
    }

}
