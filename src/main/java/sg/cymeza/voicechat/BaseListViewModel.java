/*
 * List-screen view model base holding a page offset observer starting at -1000, a mediated list of
 * items and a source.
 */
package sg.cymeza.voicechat;

import java.util.List;

public class BaseListViewModel<E> extends BaseViewModel {
    public final PassthroughObserver<Integer> pageOffset = new PassthroughObserver<>(-1000);
    public final SourceMediatorLiveData<List<E>> items = new SourceMediatorLiveData<>();
    public MultiRoomThemeViewModel2 source;
}
