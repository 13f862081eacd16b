/*
 * Overrides finish() of a sorted field storage: while it is not yet finished, isValid() is called
 * on the key of the first sorted entry, then on the key of the first overflow entry.
 * super.finish() is reached only when both are empty or the storage is already finished.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;
import java.util.Map;

public final class DrainingMapTask extends SortedFieldStorage {
    public DrainingMapTask(int i) {
        super(i);
    }

    @Override
    public final void finish() {
        if (!this.isFinished) {
            if (this.entries.size() > 0) {
                ((BillingTaskInfo) getEntryAt(0).getKey()).isValid();
                throw null;
            }
            Iterator iterator = getOverflowEntries().iterator();
            if (iterator.hasNext()) {
                ((BillingTaskInfo) ((Map.Entry) iterator.next()).getKey()).isValid();
                throw null;
            }
        }
        super.finish();
    }
}
