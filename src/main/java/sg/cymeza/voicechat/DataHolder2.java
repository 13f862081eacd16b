/*
 * Pairs a NetworkMimeUtils request with a typed data value; both references are final.
 */
package sg.cymeza.voicechat;

public final class DataHolder2<DataType> {

    public final NetworkMimeUtils request;
    public final DataType data;

    public DataHolder2(NetworkMimeUtils request, DataType data) {
        this.request = request;
        this.data = data;
    }

}
