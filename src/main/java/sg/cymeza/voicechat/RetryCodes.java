/*
 * Holds RETRY_CODES, the fixed-size list 1, 2, 3 and 7, built once in a static initializer.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;
import java.util.List;

public abstract class RetryCodes {
    public static final List<Integer> RETRY_CODES;


    static {
        RETRY_CODES = Arrays.asList(new Integer[]{1, 2, 3, 7});
    }
}
