/*
 * A checked FileNotFoundException subtype that carries only a message.
 */
package sg.evreria.mobile.so_pack_linker;

import java.io.FileNotFoundException;

public class PackSoNotFoundException extends FileNotFoundException {
    public PackSoNotFoundException(String msg) {
        super(msg);
    }

}
