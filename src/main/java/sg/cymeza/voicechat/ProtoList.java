/*
 * List extension that adds an element of type zzhm, copies itself, reads by index and exposes its
 * items.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzhm;

import java.util.List;

public interface ProtoList extends List {

    void addElement(zzhm value);

    ProtoList copy();

    Object getItem(int index);

    List<?> getItems();
}
