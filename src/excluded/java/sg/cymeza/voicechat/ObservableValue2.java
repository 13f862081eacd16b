/*
 * Value holder that joins a readable flow with a channel sink and adds a setter.
 */
package sg.cymeza.voicechat;

public interface ObservableValue2<T> extends MutableIntFlow<T>, ChannelSink<T> {

  @Override
  T getValue();

  void setValue(T value);

}
