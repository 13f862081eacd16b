/*
 * Callback that receives the detected stack set, the NAT64 prefix and the group id.
 */
package sg.brisarex.ipv6kit;

import java.util.EnumSet;

public abstract class IPv6StateListener {

    /**
     * 检测到IPv6状态更新
     */
    public abstract void onStateUpdate(EnumSet<LocalIPStack> state, String nat64_prefix, String group_id);
}
