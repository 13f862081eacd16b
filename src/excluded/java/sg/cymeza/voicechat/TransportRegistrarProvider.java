/*
 * Maps a component runtime to a result through TransportRegistrar, and offers a helper that
 * appends three strings and an int in argument order.
 */
package sg.cymeza.voicechat;

import com.google.firebase.datatransport.TransportRegistrar;

public final class TransportRegistrarProvider implements ResultMapper4 {
    public static void appendAll(StringBuilder sb, String s, String s1, int i, String s2) {
        sb.append(s);
        sb.append(s1);
        sb.append(i);
        sb.append(s2);
    }

    @Override
    public Object mapResult(ComponentRuntime componentRuntime) {
        return TransportRegistrar.z(componentRuntime);
    }
}
