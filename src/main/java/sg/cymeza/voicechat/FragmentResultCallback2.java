/*
 * Single callback whose type field selects which fragment it acts on and how the payload is read.
 */
package sg.cymeza.voicechat;

import androidx.fragment.app.Fragment;

import com.yy.iheima.tab.BaseTabFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.detail.PostDetailFragment;
import sg.dalvadex.live.post.list.BasePostListFragment;

public final class FragmentResultCallback2 implements Function1 {
  public final int type;
  public final BaseTabFragment fragment;

  public  FragmentResultCallback2(final BaseTabFragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }


  @Override public final Object invoke(final Object p0) {
    switch(this.type){
      // Type 0 expects a PostDetailFragment and an Integer; a null or zero value shows no dialog.
      case 0: {
        Fragment detailFragment = (PostDetailFragment) this.fragment;
        Integer isPrivate = (Integer) p0;
        if (isPrivate != null && isPrivate.intValue() != 0) {
          PostDialogs.showPostConfirm(detailFragment.getActivity(), isPrivate);
        }

        return Unit.INSTANCE;
      }
      // Any other type expects a BasePostListFragment and a non-null Long post id. The id is
      // logged and then flagged through the presenter when one exists.
      default: {
        BasePostListFragment listFragment = (BasePostListFragment) this.fragment;
        long postId = (Long) p0;

        LogFacade.info(listFragment.getLogTag(), "LiveEventBus report_post: " + postId);


        PostListViewModel presenter = listFragment.getPostListPresenter();
        if (presenter != null) {
          presenter.updatePostFlag(postId, true);
        }

        return Unit.INSTANCE;
      }
    }
  }
}
