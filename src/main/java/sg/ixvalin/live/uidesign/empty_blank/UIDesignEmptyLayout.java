/*
 * A vertical LinearLayout for an empty state that inflates a fixed child layout holding an image,
 * a title, a description and an action button. XML attributes are read once in the constructor
 * into the public fields, and those fields decide which children are visible. The setters later
 * change only the child views. Button clicks go to whatever ActionListener is in the listener
 * field at click time.
 */
package sg.ixvalin.live.uidesign.empty_blank;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.AttributeStyleable;

public class UIDesignEmptyLayout extends LinearLayout {

    /**
     * Child views found by id in the inflated layout; findViewById leaves one null if the layout
     * has no such id, which is why the setters test them.
     */
    public TextView titleText;
    public TextView descText;
    public ImageView imageView;
    public Button actionButton;

    /**
     * Filled from XML attributes. With no AttributeSet they keep Java defaults, so showImage and
     * showButton are false and the image and button start hidden.
     */
    public String title;
    public String desc;
    public int imageRes;
    public boolean showButton;
    public String buttonText;
    public boolean showImage;

    public UIDesignEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initChildViews(context, attrs);
    }

    private void initChildViews(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the children directly to it, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.p3, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        titleText = findViewById(R.id.empty_title_text);
        descText = findViewById(R.id.empty_des_text);
        imageView = findViewById(R.id.empty_image);
        actionButton = findViewById(R.id.empty_btn);

        // load custom attributes from xml
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeStyleable.EmptyLayoutItem);
            // Each index must equal the attribute's position in the styleable array. The defaults
            // apply when an attribute is absent: imageRes 0, showButton false, showImage true.
            title = typedArray.getString(5);
            desc = typedArray.getString(1);
            imageRes = typedArray.getResourceId(2, 0);
            showButton = typedArray.getBoolean(3, false);
            buttonText = typedArray.getString(0);
            showImage = typedArray.getBoolean(4, true);
            typedArray.recycle();
        }


        if (showImage) {
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(imageRes);
        } else {
            imageView.setVisibility(GONE);
        }

        // A null title hides the view, but an empty string still shows it with no text; setTitle
        // hides on both.
        if (title != null) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(title);
        } else {
            titleText.setVisibility(GONE);
        }

        if (desc != null) {
            descText.setVisibility(VISIBLE);
            descText.setText(desc);
        } else {
            descText.setVisibility(GONE);
        }

        if (showButton) {
            actionButton.setVisibility(VISIBLE);
            // A missing or empty button text leaves the button visible with an empty label.
            actionButton.setText(!TextUtils.isEmpty(buttonText) ? buttonText : "");
        } else {
            actionButton.setVisibility(GONE);
        }

        // The listener is read on every click, so it can be set after construction or set to null
        // to ignore clicks.
        actionButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction();
            }
        });
    }

    public interface ActionListener {
        void onAction();
    }

    public final void setTitle(String title) {
        if (TextUtils.isEmpty(title) || titleText == null) {
            if (titleText != null) {
                titleText.setVisibility(GONE);
            }
        } else {
            titleText.setVisibility(VISIBLE);
            titleText.setText(title);
        }
    }

    public final void setImageRes(int imageRes) {
        if (imageRes == 0 || imageView == null) {
            if (imageView != null) {
                imageView.setVisibility(GONE);
            }
        } else {
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(imageRes);
        }
    }

    public final void setDesc(String desc) {
        if (TextUtils.isEmpty(desc) || descText == null) {
            if (descText != null) {
                descText.setVisibility(GONE);
            }
        } else {
            descText.setVisibility(VISIBLE);
            descText.setText(desc);
        }
    }

    public ActionListener listener;
}
