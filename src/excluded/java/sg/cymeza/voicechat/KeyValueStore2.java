package sg.cymeza.voicechat;

/**
 * Key-value store of {@link ScriptValue} entries.
 */
public interface KeyValueStore2 {

  ScriptValue get(String key);

  void put(String key, ScriptValue newValue);
  boolean contains(String key);

}
