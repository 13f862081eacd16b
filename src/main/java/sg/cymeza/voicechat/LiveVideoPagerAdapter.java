/*
 * Serves a fixed two-page pager without inflating anything: each page is an existing view found by
 * ID inside the container. Page 0 also has its watermark label and three switch icons handed to
 * the label controller, with click listeners attached.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

public final class LiveVideoPagerAdapter extends PagerAdapter {
    public IdLabelController labelController;

    public final PageIds pageIds;

    /**
     * The constructor takes the second page's ID before the first page's ID.
     */
    public static final class PageIds {
        public final int secondPageId;
        public final int firstPageId;

        public PageIds(int secondPageId, int firstPageId) {
            this.secondPageId = secondPageId;
            this.firstPageId = firstPageId;
        }
    }

    public LiveVideoPagerAdapter(PageIds pageIds) {
        this.pageIds = pageIds;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final int getItemPosition(Object obj) {
        // Returning -1 (POSITION_NONE) makes the pager treat every page as gone on each
        // notifyDataSetChanged, so both pages are instantiated again and page 0 is rewired.
        return -1;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        LogFacade.debug("LiveVideoPageAdapter", "instantiateItem viewGroup:" + viewGroup + " pos:" + i);
        PageIds pageIds = this.pageIds;
        View page;
        // Position 1 is returned without any wiring, and any position other than 0 or 1 yields
        // null.
        if (i != 0) {
            if (i == 1) {
                return viewGroup.findViewById(pageIds.secondPageId);
            }
            page = null;
        } else {
            page = viewGroup.findViewById(pageIds.firstPageId);
            IdLabelController idLabelController = this.labelController;
            // Wiring is skipped when no controller has been set or the page ID is not found. The
            // setters still receive null for icons missing from the page, but listeners are
            // attached only to the icons that were found.
            if (idLabelController != null && page != null) {
                page.findViewById(R.id.watermark_layout);
                idLabelController.setIdLabel((TextView) page.findViewById(R.id.watermark_text));
                ImageView imageView = (ImageView) page.findViewById(R.id.iv_switch_lite_chat_panel);
                idLabelController.setLeftIcon(imageView);
                if (imageView != null) {
                    imageView.setOnClickListener(new SwitchClickListener(idLabelController, 0));
                }
                ImageView imageView2 = (ImageView) page.findViewById(R.id.iv_switch_lite_gift_effect);
                idLabelController.setCenterIcon(imageView2);
                if (imageView2 != null) {
                    imageView2.setOnClickListener(new MenuClickListener(idLabelController, 0));
                }
                ImageView imageView3 = (ImageView) page.findViewById(R.id.iv_switch_clear_mode);
                idLabelController.setRightIcon(imageView3);
                if (imageView3 != null) {
                    imageView3.setOnClickListener(new ClearModeClickListener(idLabelController));
                }
            }
        }
        return page;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // The removal is posted to run later on the container's thread rather than during the
        // pager's own update.
        viewGroup.post(new RemoveViewRunnable(viewGroup, object));
    }
}
