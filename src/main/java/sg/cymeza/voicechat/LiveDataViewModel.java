/*
 * Subclass of BaseViewModel that adds no fields or methods beyond its constructor.
 */
package sg.cymeza.voicechat;

public class LiveDataViewModel extends BaseViewModel {
    public LiveDataViewModel() {
        new ObservableData<>();
    }
}
