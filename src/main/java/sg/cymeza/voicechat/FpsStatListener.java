/*
 * Single-method callback that hands an FPSStat to its implementor.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.apm.plugins.fps.FPSStat;

public interface FpsStatListener {
    public void onFpsStat(FPSStat stat);
}
