package sg.cymeza.voicechat;

import java.util.Map;
import java.util.Set;

/** Builds sync data entries for a uid: an empty one, or one parsed from remote attributes. */
public abstract class RemoteDataFactory<T> {

    public abstract T createEmpty(int uid);

    public abstract T createFromAttrs(int uid, Set<String> attrFilter, Map<String, String> attrs);
}
