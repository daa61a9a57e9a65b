/*
 * A relative layout whose height follows its measured width times aspectRatio; a ratio of 0 leaves
 * measuring to RelativeLayout unchanged.
 */
package cn.jiguang.jgssp.ad.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class ADSuyiAspectRatioContainer extends RelativeLayout {

    public float aspectRatio;


    public ADSuyiAspectRatioContainer(Context context, float ratio) {
        super(context);
        this.aspectRatio = ratio;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec size, or 0 when unspecified. A width of 1080 with ratio 0.5 gives
        // an exact height of 540, and both are passed on as EXACTLY specs.
        if (0 != aspectRatio) {
            setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));
            int width = getMeasuredWidth();
            int height = (int) (width * aspectRatio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
    }

}
