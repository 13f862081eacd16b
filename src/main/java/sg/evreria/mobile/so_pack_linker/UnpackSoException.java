/*
 * An UnsatisfiedLinkError subtype, so the linker's load failures propagate as Errors rather than
 * Exceptions.
 */
package sg.evreria.mobile.so_pack_linker;

public class UnpackSoException extends UnsatisfiedLinkError {
    public UnpackSoException() {
        super();
    }

    public UnpackSoException(String msg) {
        super(msg);
    }

}
