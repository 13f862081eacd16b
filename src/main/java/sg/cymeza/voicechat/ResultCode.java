package sg.cymeza.voicechat;

/**
 * Holds an int code that defaults to 201; the static initializer sets 201, 202 and 210 on new
 * instances it keeps no reference to.
 */
public class ResultCode {
    public int code = 201;

    static {
        new ResultCode().code = 201;
        new ResultCode().code = 202;
        new ResultCode().code = 210;
    }
}
