/*
 * Callback that receives the OAID, VAID and AAID strings together.
 */
package cn.jiguang.jgssp.adapter.oaid.listener;

public interface OnGetIdCallback {
    void onIdGetSuccess(String oaid, String vaid, String aaid);
}
