/*
 * An unchecked exception type that carries only a message.
 */
package sg.evreria.mobile.so_pack_linker;

public class PackTransformNotWork extends RuntimeException {
    public PackTransformNotWork(String msg) {
        super(msg);
    }

}
