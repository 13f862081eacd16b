/*
 * Three shared option instances, built the same way in the static block and differing only in
 * their priority of 103, 104 or 101.
 */
package sg.cymeza.voicechat;

public final class ResultCode2 extends RequestOptions2 {
    public static final ResultCode2 CODE_101;
    public static final ResultCode2 CODE_103;
    public static final ResultCode2 CODE_104;

    static {
        ResultCode2 code = new ResultCode2();
        code.priority = 103;
        CODE_103 = code;

        ResultCode2 code2 = new ResultCode2();
        code2.priority = 104;
        CODE_104 = code2;

        ResultCode2 code3 = new ResultCode2();
        code3.priority = 101;
        CODE_101 = code3;
    }
}
