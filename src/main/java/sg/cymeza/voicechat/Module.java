package sg.cymeza.voicechat;

import javax.inject.Provider;

/** A generated factory that provides one binding of the dependency graph. */
public interface Module<T> extends Provider<T> {
}
