/*
 * A ResponseClickContainer subclass that returns a caller-set position id from getPosId, while its
 * other overrides only call the parent versions.
 */
package cn.jiguang.jgssp.ad.widget;

import android.content.Context;
import android.view.View;

import cn.jiguang.jgssp.biz.widget.ResponseClickContainer;

public class ADSuyiInterceptContainer extends ResponseClickContainer {

    public String posId;

    public ADSuyiInterceptContainer(Context context) {
        super(context);
    }

    @Override
    public void addResponseClickView(View view) {
        super.addResponseClickView(view);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
    }

    @Override
    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }
}
