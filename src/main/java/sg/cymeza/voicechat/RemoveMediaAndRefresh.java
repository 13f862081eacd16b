/*
 * Removes the media entry at a given index from the publish view model's cached picker list and
 * publishes the new list. The list is rebuilt without that entry or any add placeholder. One
 * placeholder is then appended only while fewer than nine entries remain.
 */
package sg.cymeza.voicechat;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.publish.component.PostPublishMediaComponent;

public final class RemoveMediaAndRefresh implements Function1 {
    public final PostPublishMediaComponent component;

    public RemoveMediaAndRefresh(PostPublishMediaComponent postPublishMediaComponent) {
        this.component = postPublishMediaComponent;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Integer) obj).intValue();
        PublishViewModel publishViewModel = this.component.viewModel.getValue();
        publishViewModel.getClass();
        ArrayList arrayList = new ArrayList();
        LiveData liveData = publishViewModel.getCacheLiveData();
        // With no cached list, the result is just the add placeholder.
        List list = (List) liveData.getValue();
        if (list != null) {
            Iterable iterable = list;
            ArrayList arrayList2 = new ArrayList();
            int i = 0;
            for (Object obj2 : iterable) {
                int i2 = i + 1;
                // Overflow guard for the index; it can only trip after Integer.MAX_VALUE entries.
                if (i < 0) {
                    ListUtils4.throwIndexOverflow();
                    throw null;
                }
                PickerItem pickerItem = (PickerItem) obj2;
                // The index counts every original entry, placeholders included. Example: [a, b, c,
                // add] with index 1 gives [a, c], and then add is appended, giving [a, c, add].
                if (i != intValue && !(pickerItem instanceof PickerItem.AddItem)) {
                    arrayList2.add(obj2);
                }
                i = i2;
            }
            arrayList.addAll(arrayList2);
        }
        if (arrayList.size() < 9) {
            arrayList.add(PickerItem.AddItem.INSTANCE);
        }
        BaseViewModel.emitValue(liveData, arrayList);
        return Unit.INSTANCE;
    }
}
