/*
 * Config listener that keeps a reference to its ProgressListener2 owner.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.outLet.UniversalConfigLet;

public final class OutLetListenerAdapter implements UniversalConfigLet.ConfigListener {
    public final ProgressListener2 owner;

    public OutLetListenerAdapter(ProgressListener2 owner) {
        this.owner = owner;
    }
}
