/*
 * Abstract BaseEntry implementing EntryContract, with zero as its default flags.
 */
package sg.cymeza.voicechat;

public abstract class BaseFlagsHolder extends BaseEntry implements EntryContract  {

    public static final int DEFAULT_FLAGS = 0x00000000;

    public BaseFlagsHolder(){
        super();
    }

}
