package sg.cymeza.voicechat;

/** Result of an operation on one mic seat: the seat on success, the error code on failure. */
public interface IndexedOpCallback {
    void onOpSuccess(int index);

    void onOpFailed(int error);
}
