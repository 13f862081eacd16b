/*
 * An abstract result type whose nested Error variant carries an integer code.
 */
package sg.cymeza.voicechat;

public abstract class Result3 {

    public static final class Error extends Result3 {

        public final int code;

        public Error(int code) {
            this.code = code;
        }
    }
}
