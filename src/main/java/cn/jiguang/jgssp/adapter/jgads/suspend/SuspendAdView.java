/*
 * A floating ad view: it inflates a layout holding an image and a close button, sizes the image,
 * and loads a picture into it through the SDK's image loader. Callers build it with a size, call
 * loadImage with the ad's image URL, and take the close button from getCloseView to wire up
 * closing.
 */
package cn.jiguang.jgssp.adapter.jgads.suspend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jiguang.jgssp.ADJgSdk;
import cn.jiguang.jgssp.adapter.jgads.R;
import cn.jiguang.jgssp.util.ADJgDisplayUtil;

import java.util.ArrayList;

public class SuspendAdView extends FrameLayout {

    /**
     * Default image size is 80dp each way, kept unless the constructor receives a positive value;
     * for example, adWidth 0 with adHeight 120 gives an image 80dp wide and 120 pixels high.
     */
    public int width = ADJgDisplayUtil.dp2px(80);
    public int height = ADJgDisplayUtil.dp2px(80);

    public final ViewGroup viewGroup;
    public final ImageView iv_pic, iv_close;
    public final ArrayList views;

    public SuspendAdView(Context context, int adWidth, int adHeight) {
        super(context);
        if (adWidth > 0) {
            width = adWidth;
        }
        if (adHeight > 0) {
            height = adHeight;
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, then added explicitly as the only child at the end of the
        // constructor.
        viewGroup = (ViewGroup) inflater.inflate(R.layout.dalnerio_jgads_suspend_view, this, false);
        LinearLayout ll_container = viewGroup.findViewById(R.id.dalnerio_jgads_suspend_ll_container);
        iv_pic = viewGroup.findViewById(R.id.dalnerio_jgads_suspend_iv_pic);
        ViewGroup.LayoutParams layoutParams = iv_pic.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        iv_pic.setLayoutParams(layoutParams);
        iv_close = viewGroup.findViewById(R.id.dalnerio_jgads_suspend_iv_close);
        views = new ArrayList<View>();
        views.add(this);
        views.add(iv_pic);
        addView(viewGroup);
    }

    public void loadImage(String imageUrl) {
        // Does nothing when no image loader is set on the SDK or the URL is empty, leaving the
        // image blank.
        if (ADJgSdk.getInstance().getImageLoader() != null && iv_pic != null && !TextUtils.isEmpty(imageUrl)) {
            ADJgSdk.getInstance().getImageLoader().loadImage(getContext(), imageUrl, iv_pic);
        }
    }

    public View getCloseView() {
        return iv_close;
    }
}
