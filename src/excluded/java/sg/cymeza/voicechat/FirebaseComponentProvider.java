/*
 * Contract for supplying a list of Firebase components given a registrar.
 */
package sg.cymeza.voicechat;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface FirebaseComponentProvider {
    List<FirebaseComponent<?>> getComponents(ComponentRegistrar registrar);
}
