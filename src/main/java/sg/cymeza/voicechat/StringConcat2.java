/*
 * Concatenates two strings; a null left argument throws, and a null right one appends "null".
 */
package sg.cymeza.voicechat;

public final class StringConcat2 {

    /**
     * 拼接两个字符串，返回 left + right。
     */
    public static String concat(String left, String right) {
        return new StringBuilder(left).append(right).toString();
    }
}
