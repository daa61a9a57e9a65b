/*
 * Process-wide holder of the device advertising identifiers (OAID, VAID, AAID) obtained from the
 * MSA SDK. init must come first to store the context and the enable flag; initOaid then, if
 * enabled, runs the SDK on a background pool, and its callback stores each identifier in a field
 * and in SharedPreferences through SPManager. The getters return the field, falling back to the
 * stored preference while the field is still null, so values saved by an earlier run are available
 * before the SDK answers.
 */
package cn.jiguang.jgssp.adapter.oaid;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.jgssp.adapter.oaid.listener.OnGetIdCallback;
import cn.jiguang.jgssp.adapter.oaid.util.OAIDLogUtil;
import cn.jiguang.jgssp.adapter.oaid.util.OAIDUtil;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OAIDManager {

    /**
     * Two core threads, up to ten in all, extra threads kept 20 seconds when idle, and a 16-slot
     * queue; when the queue is full and all ten threads are busy, the oldest queued task is
     * dropped to make room.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 10, 20,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(16), new ThreadPoolExecutor.DiscardOldestPolicy());

    public String oaid;

    public String vaid;

    public String aaid;

    public boolean oaidEnabled;

    public boolean debug;

    public Context context;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile OAIDManager instance;

    public static OAIDManager getInstance() {
        if (instance == null) {
            synchronized (OAIDManager.class) {
                if (instance == null) {
                    instance = new OAIDManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, boolean oaidEnabled, boolean debug) {
        this.context = context;
        this.oaidEnabled = oaidEnabled;
        this.debug = debug;
    }

    /**
     * Keeps whatever debug flag was set before, false by default.
     */
    public void init(Context context, boolean oaidEnabled) {
        this.init(context, oaidEnabled, this.debug);
    }

    public void setCertPath(String path) {

    }

    public boolean isDebug() {
        return this.debug;
    }

    public void initOaid() {
        if (!this.oaidEnabled) {
            OAIDLogUtil.d("Oaid同步获取失败 : 不允许SDK使用oaid信息，不进行oaid初始化");
        } else {
            this.initOAID();
        }
    }

    public void initOAID() {
        // Throws when OAIDUtil reports the MSA SDK as not imported, so enabling oaid requires that
        // SDK in the app.
        if (!OAIDUtil.isImportOAID()) {
            throw new RuntimeException("code : -10005, error: OAID必须集成, 如已经集成请检查混淆是否正确");
        } else {
            OAIDLogUtil.d("调用工信部OAID SDK获取OAID");

            Runnable r;
            r = new Runnable() {
                @Override
                public void run() {
                    Context context = OAIDManager.this.context;
                    OAIDDelegate delegate = new OAIDDelegate();
                    String message;

                    OAIDDelegate delegate2 = delegate;
                    // Needs the context passed to init; the SDK is handed the application context.
                    Context oaidContext = context.getApplicationContext();
                    delegate2.callback = new OnGetIdCallback() {
                        @Override
                        public void onIdGetSuccess(String oaid, String vaid, String aaid) {
                            // An empty identifier is kept as an empty string, not null, so the
                            // getters stop falling back to the preference value; only non-empty
                            // values are persisted.
                            if (!TextUtils.isEmpty(oaid)) {
                                OAIDManager.this.oaid = oaid;
                                SPManager.getInstance().putString("oaid", "SP_SUYI_AD_OAID", oaid);
                            } else {
                                OAIDManager.this.oaid = "";
                            }
                            if (!TextUtils.isEmpty(vaid)) {
                                OAIDManager.this.vaid = vaid;
                                SPManager.getInstance().putString("vaid", "SP_SUYI_AD_VAID", vaid);
                            } else {
                                OAIDManager.this.vaid = "";
                            }
                            if (!TextUtils.isEmpty(aaid)) {
                                OAIDManager.this.aaid = aaid;
                                SPManager.getInstance().putString("aaid", "SP_SUYI_AD_AAID", aaid);
                            } else {
                                OAIDManager.this.aaid = "";
                            }
                        }
                    };
                    try {
                        // Only the result codes listed below produce a log line; other codes,
                        // including 0 when initSdk catches an exception, are not logged.
                        int ret = delegate.initSdk(oaidContext);
                        String ex = "";
                        // Result codes returned by the MSA SDK's InitSdk
                        if (ret == 1008612) {
                            ex = "不支持的设备";
                        } else if (ret == 1008613) {
                            ex = "加载配置文件出错";
                        } else if (ret == 1008611) {
                            ex = "不支持的设备厂商";
                        } else if (ret == 1008614) {
                            ex = "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
                        } else if (ret == 1008615) {
                            ex = "反射调用出错";
                        }

                        if (!TextUtils.isEmpty(ex)) {
                            message = "Oaid同步获取失败 : " + ex;
                            OAIDLogUtil.d(message);
                        }
                    } catch (Throwable t) {
                        // Any failure here only prints a stack trace; the identifiers keep their
                        // earlier values.
                        t.printStackTrace();
                    }
                }
            };
            // Returns at once; the identifiers are filled in later by the callback.
            this.executor.execute(r);
        }
    }

    public String getOAID() {
        return this.getOAID(this.oaidEnabled);
    }

    /**
     * When the field is null the stored value is read; if none was saved the field stays null and
     * the next call reads the preferences again.
     */
    public String getOAID(boolean oaidEnabled) {
        if (this.oaid == null) {
            this.oaid = SPManager.getInstance().getString("oaid", "SP_SUYI_AD_OAID");
        }

        return this.oaid;
    }

    /**
     * Same lazy fallback as getOAID, using the vaid preference file.
     */
    public String getVAID() {
        if (this.vaid == null) {
            this.vaid = SPManager.getInstance().getString("vaid", "SP_SUYI_AD_VAID");
        }

        return this.vaid;
    }

    public String getAAID() {
        if (this.aaid == null) {
            this.aaid = SPManager.getInstance().getString("aaid", "SP_SUYI_AD_AAID");
        }

        return this.aaid;
    }

    public Context getContext() {
        return this.context;
    }
}
