/*
 * Base listener whose two callbacks do nothing, so subclasses override only the one they need.
 */
package sg.cymeza.voicechat.common.refresh;

public abstract class SimpleRefreshListener implements RefreshListener {

  @Override
  public void onLoadMore() {
    //stub.
  }

  @Override
  public void onRefresh() {
    //stub.
  }

}
