/*
 * Callbacks for a pull-to-refresh gesture and for a load-more request.
 */
package sg.cymeza.voicechat.common.refresh;

public interface RefreshListener {

  void onLoadMore();

  void onRefresh();
}
