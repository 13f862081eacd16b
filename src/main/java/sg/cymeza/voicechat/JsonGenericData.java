/*
 * GenericData subclass that narrows the return types of set and clone so chained calls keep this
 * type; toPrettyString and toString both return GenericData's string form.
 */
package sg.cymeza.voicechat;

import com.google.api.client.util.GenericData;

public class JsonGenericData extends GenericData {
  private TypedItemFactory jsonFactory;

  public final TypedItemFactory getFactory() {
    return jsonFactory;
  }

  @Override
  public JsonGenericData set(String fieldName, Object value) {
    // GenericData.set returns this, so the cast always holds.
    return (JsonGenericData) super.set(fieldName, value);
  }

  @Override
  public JsonGenericData clone() {
    // GenericData.clone keeps the runtime class, so the copy is a JsonGenericData and the cast
    // holds.
    return (JsonGenericData) super.clone();
  }

  public String toPrettyString() {
    return super.toString();
  }

  public final void setFactory(TypedItemFactory item2) {
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
