/*
 * Holds one shared instance plus static mutable fields: an initialized flag and a raw set of
 * registered keys.
 */
package sg.cymeza.voicechat;

import java.util.HashSet;

public final class SharedState3 {

    public final static SharedState3 instance=new SharedState3();

    public static boolean initialized=false;

    public static HashSet registeredKeys= new HashSet();
}
