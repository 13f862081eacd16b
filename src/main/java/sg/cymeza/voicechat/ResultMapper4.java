package sg.cymeza.voicechat;

import com.google.firebase.components.ComponentContainer;

/**
 * Builds a component from the container it may look its dependencies up in (Firebase's ComponentFactory shape).
 */
public interface ResultMapper4<T> {
    Object mapResult(ComponentContainer container);
}
