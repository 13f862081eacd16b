/*
 * Process-wide untyped atomic reference, starting at null, shared through one static field.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicReference;

public final class CurrentReferenceHolder {
    public static final AtomicReference currentRef = new AtomicReference<>(null);
}
