/*
 * Records once, at construction, whether Registrar2 finds a SurfaceOrderQuirk.
 */
package sg.cymeza.voicechat;

import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk;

public final class CameraQuirks4 {
    public final boolean hasSurfaceOrderQuirk = Registrar2.instance.find(SurfaceOrderQuirk.class) != null;
}
