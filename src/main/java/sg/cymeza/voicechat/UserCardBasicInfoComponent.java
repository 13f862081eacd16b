/*
 * Binds the basic-info part of a user card from fields that are set from outside this component.
 * setFansCountView writes the fan and follow counts, but only while the card is shown and the uid
 * matches the card. Tapping the copy icon copies the display id and shows a toast. bindTags writes
 * the id line, rebuilds the tag row with the name first, and shows the age badge. arrangeTags then
 * fills the rest of the row with tag views, as far as the given width allows.
 */
package sg.cymeza.voicechat;

import android.widget.Toast;
import sg.ixvalin.live.image.YYNormalImageView;
import android.view.ViewGroup;
import java.util.List;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.dalvadex.live.aidl.UserInfoStruct;

public final class UserCardBasicInfoComponent implements FansCountView, View.OnClickListener {
    public DrawableSizeTextView ageView;
    public TextView fansText;
    public LinearLayout container;
    public PersonalUserInfoViewModel listener;
    public UserCardViewModel relationInfo;
    public FlexboxLayout tagLayout;
    public View medalLayout;
    public Handler handler;
    /**
     * Number of items in placed after the last arrangeTags call.
     */
    public int displayedTags;
    public TextView idText;
    /**
     * Size of the item list last passed to arrangeTags, whether or not all of them fitted.
     */
    public int tagCount;
    public ImageView copyIdIcon;
    public UserInfoHolder cardData;
    /**
     * While true, fan and follow count updates are ignored.
     */
    public boolean hidden;
    public TextView followText;
    public View rootView;
    public int lastSize;
    public ImageView genderIcon;

    @Override
    public final Lifecycle getLifecycle() {
        return null;
    }

    @Override
    public final void setFansCountView(int fansCount, int followCount, int uid) {
        PacketErrorLogger.appendAndLog(
                MiscUtils.buildString("setFansCountView uid:", uid, " fansCount:", fansCount,
                        " followCount:"), followCount, "UserCardBasicInfoComponent");
        // Counts are written only when cardData.mode equals the reported uid, so a late reply for
        // another uid is dropped.
        if (!hidden && cardData.mode == uid) {
            fansText.setText(HttpStatHelper.formatSizeText(FormatUtil.formatCount(fansCount)));
            followText.setText(HttpStatHelper.formatSizeText(FormatUtil.formatCount(followCount)));
        }
    }

    @Override
    public final void onClick(final View v) {
        String str;
        // Only the copy-id icon is handled; clicks on any other view do nothing.
        if (v.getId() == R.id.iv_copy_id) {
            UserInfoHolder holder = cardData;
            if (holder != null) {
                UserInfoStruct info = holder.userInfo;
                if (info != null) {
                    str = info.getDisplayId();
                    if (TextUtils.isEmpty(str)) {
                        str = "";
                    }
                } else {
                    str = "";
                }
                // A missing or empty display id shows string aii and copies nothing; otherwise the
                // id is copied and string afi is shown.
                if (TextUtils.isEmpty(str)) {
                    str = NewResourceUtils.getString(R.string.aii);
                } else {
                    Context appContext = AppContextHolder.getAppContext();
                    UserInfoStruct info2 = cardData.userInfo;
                    String copyId = "";
                    if (info2 != null) {
                        String displayId = info2.getDisplayId();
                        if (!TextUtils.isEmpty(displayId)) {
                            copyId = displayId;
                        }
                    }
                    ClipboardUtils.copy(appContext, copyId);
                    str = NewResourceUtils.getString(R.string.afi);
                }
            } else {
                str = NewResourceUtils.getString(R.string.aii);
            }
            ToastUtils.showToast(Toast.LENGTH_SHORT, str);
        }
    }

    /**
     * Lays items[startIndex..] into the tag row after the name tag while they fit in
     * availableWidth, collecting the laid ones in placed. A String item is an icon url; a View item
     * is added as it is. The medal row shows only when something was placed.
     */
    public final void arrangeTags(int availableWidth, int startIndex, List items, List placed) {
        FlexboxLayout container = tagLayout;
        // Returns without changes when there is no tag layout or no list; tagCount is then left as
        // it was.
        if (container == null || items == null) {
            return;
        }
        tagCount = items.size();
        // Tags are at least 16 dp square, and each one takes 4 dp extra as a gap.
        int tagSize = DimenUtils.dpToPx(16);
        int gap = DimenUtils.dpToPx(4);
        int used = 0;
        // A negative startIndex is treated as 0.
        for (int i = Math.max(startIndex, 0); i < items.size(); i++) {
            Object item = items.get(i);
            View tagView;
            if (item instanceof View) {
                tagView = (View) item;
            } else if (item instanceof String && !TextUtils.isEmpty((String) item)) {
                YYNormalImageView icon = new YYNormalImageView(container.getContext());
                icon.setLayoutParams(new ViewGroup.LayoutParams(tagSize, tagSize));
                icon.setImageUrl((String) item);
                tagView = icon;
            } else {
                // Null items, empty strings and items of other types are skipped and take no
                // width.
                continue;
            }
            tagView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // If tagSize is 48 px and gap is 12 px, a view measuring 30 px takes 60 and one
            // measuring 100 takes 112. With 150 px available, the first fits (60) but the second
            // does not (172).
            int width = Math.max(tagView.getMeasuredWidth(), tagSize) + gap;
            if (used + width > availableWidth) {
                // Placement stops at the first item that does not fit, so smaller items after it
                // are not tried.
                break;
            }
            container.addView(tagView);
            used += width;
            placed.add(item);
        }
        // placed is the caller's list, so this counts anything it held before the call as well.
        displayedTags = placed.size();
        if (medalLayout != null) {
            medalLayout.setVisibility(placed.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public final void bindTags() {
        String displayId;
        TextView idView = idText;
        UserInfoStruct userInfo = cardData.userInfo;
        if (userInfo != null) {
            displayId = userInfo.getDisplayId();
            if (!TextUtils.isEmpty(displayId)) {
                // The id line shows string a9z filled with the display id, or stays blank when
                // there is no id.
                displayId = ResourceUtils.getFormattedString(R.string.a9z, displayId);
            } else {
                displayId = "";
            }
        } else {
            displayId = "";
        }
        idView.setText(displayId);

        FlexboxLayout tagContainer = tagLayout;
        // Inflated with no parent, so its layout params apply only once it is added to the tag
        // container.
        TextView nameTv = (TextView) LayoutInflater.from(tagContainer.getContext()).inflate(
                R.layout.la, null);
        UserInfoStruct info = cardData.userInfo;
        UserCardViewModel relation = this.relationInfo;
        if (relation != null) {
            Boolean.TRUE.equals(relation.followed.getValue());
        }

        // Clearing first keeps repeated binds from stacking duplicate name views.
        tagContainer.removeAllViews();

        if (nameTv != null) {
            if (info != null && !TextUtils.isEmpty(info.name)) {
                nameTv.setEllipsize(TextUtils.TruncateAt.END);
                nameTv.setText(info.name);
            }
            tagContainer.addView(nameTv);
        }

        // The name width is limited only when the tag row does not wrap.
        if (info != null && nameTv != null && tagContainer.getFlexWrap() == FlexWrap.NOWRAP) {
            int childCount = tagContainer.getChildCount();
            int maxWidthPx = 0;

            if (childCount > 3) {
                int screenWidth = ScreenUtils.getDisplayWidth(nameTv.getContext());
                // With more than three children, the name gets the screen width divided by
                // (children - 2); 1080 px with 5 children gives 360 px.
                int singleWidth = screenWidth / (tagContainer.getChildCount() - 2);
                nameTv.setMaxWidth(singleWidth);
            } else if (tagContainer.getChildCount() > 2) {
                // With three children the cap is half the screen; with two it is 0.67 of it, so
                // 1080 px gives 723 px after the int cast.
                maxWidthPx = (int) (0.5 * ScreenUtils.getDisplayWidth(nameTv.getContext()));
                nameTv.setMaxWidth(maxWidthPx);
            } else if (tagContainer.getChildCount() > 1) {
                maxWidthPx = (int) (0.67 * ScreenUtils.getDisplayWidth(nameTv.getContext()));
                nameTv.setMaxWidth(maxWidthPx);
            }
        }

        if (cardData != null && cardData.userInfo != null) {
            int userAge = cardData.userInfo.getAge();
            // The age view is shown only for a positive age; the badge is applied with age and
            // gender in either case.
            if (userAge > 0) {
                ageView.setVisibility(View.VISIBLE);
            } else {
                ageView.setVisibility(View.GONE);
            }

            CountBadgeUtils.applyCountBadge(ageView, cardData.userInfo.getAge(),
                    cardData.userInfo.gender);
        }
    }
}
