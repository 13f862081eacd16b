package sg.cymeza.voicechat;

/**
 * ZigZag 编码，用于将有符号整数映射为无符号整数
 */
public abstract class ZigZag {
    /** 对 int 类型进行 ZigZag 解码 */
    public static int decodeInt(int target) {
        // Example: 3 decodes to -2 and 4 decodes to 2.
        return (target >>> 1) ^ -(target & 1);
    }

    /** 对 long 类型进行 ZigZag 解码 */
    public static long decodeLong(long target) {
        return (target >>> 1) ^ -(target & 1);
    }

}
