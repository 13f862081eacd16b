/*
 * Registry holding one instance per component class.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

public final class ComponentRegistry2
{
    public final ConcurrentHashMap<Class<? extends Marker23>, Marker23> componentMap;
    
    public ComponentRegistry2() {
        // A concurrent map, so entries can be read and written from several threads without
        // outside locking.
        this.componentMap = new ConcurrentHashMap<Class<? extends Marker23>, Marker23>();
    }
}
