/*
 * Filters repeated clicks: onClick passes a click to onSingleClick at once when its view id
 * differs from the last one, and for the same id only after more than 150 ms since the last passed
 * click.
 */
package cn.jiguang.jgssp.ad.listener;

import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.jgssp.internal.listener.BaseClickListener;

/**
 * 描述：防止双击点击类。
 */
public abstract class ADSuyiSingleClickListener extends BaseClickListener implements View.OnClickListener {

    public long lastClickTime = 0;

    public int lastViewId = 0;

    public ViewGroup container;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        int id = v.getId();
        if (lastViewId != id) {
            lastViewId = id;
            lastClickTime = currentTimeMillis;
            onSingleClick(v);
            return;
        }
        // Only passed clicks reset lastClickTime, so clicks on one view at 1000, 1100 and 1200 ms
        // pass the first and third (200 ms after 1000).
        if (currentTimeMillis - lastClickTime > 150) {
            lastClickTime = currentTimeMillis;
            onSingleClick(v);
        }
    }

    @Override
    public void performClick(View v) {
        super.performClick(v);
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
