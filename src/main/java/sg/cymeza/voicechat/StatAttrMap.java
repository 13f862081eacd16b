package sg.cymeza.voicechat;

import androidx.collection.ArrayMap;

/** Attributes (name to value) recorded with an IM session stat, such as its "rescode". */
public final class StatAttrMap extends ArrayMap<String, String> {
}
