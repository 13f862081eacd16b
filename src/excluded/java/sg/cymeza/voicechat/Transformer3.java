package sg.cymeza.voicechat;

/**
 * Converts a response body into a result. T does not appear in the method signature.
 */
public interface Transformer3<T> {
  Object transform(ResponseData responseBody);
}
