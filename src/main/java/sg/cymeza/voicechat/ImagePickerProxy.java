package sg.cymeza.voicechat;

/** Result callback of an image pick: the picked result, or an error/cancel code. */
public final class ImagePickerProxy {
    private ImagePickerProxy() {
    }

    public interface Callback<T> {
        void onSuccess(T result);

        void onError(int resultCode);
    }
}
