/*
 * Holds a fixed boolean and returns it boxed from every get call, for places that expect an
 * LbsStrategySelector.BooleanSupplier.
 */
package sg.cymeza.voicechat;

public final class BooleanResult implements LbsStrategySelector.BooleanSupplier<Boolean> {

  public final boolean value;

  @Override
  public final Boolean get() {
    return Boolean.valueOf(value);
  }

  public BooleanResult(boolean value) {
    super();
    this.value = value;
  }

}
