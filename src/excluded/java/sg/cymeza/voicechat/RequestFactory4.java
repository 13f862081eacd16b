/*
 * Creates a scope for each value by copying the stored builder scope and putting the value under
 * the fixed key.
 */
package sg.cymeza.voicechat;

public final class RequestFactory4 implements RequestFactory2 {

  public final Scope2 builder;
  public final String key;

  public RequestFactory4(Scope2 builder, String key) {
    this.builder = builder;
    this.key = key;
  }

  @Override
  public final Scope2 create(ScopeValue value) {
    Scope2 scope = builder.copy();
    scope.put(key, value);
    return scope;
  }

}
