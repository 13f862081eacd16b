/*
 * Base for factories whose create method returns an AbstractBaseModel.
 */
package sg.cymeza.voicechat;

public abstract class TypedItemFactory {
  public abstract AbstractBaseModel create();

}
