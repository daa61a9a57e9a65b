package cn.jiguang.jgssp;

import android.content.Context;
import android.widget.ImageView;

import cn.jiguang.jgssp.ad.adapter.ADBaseIniter;
import cn.jiguang.jgssp.config.ADJgInitConfig;
import cn.jiguang.jgssp.listener.ADJgInitListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the JiGuang ad SDK's entry point (ad services are not rebuilt). Init always succeeds. For each platform
 * the init config names it creates that platform's adapter initer, cn.jiguang.jgssp.adapter.&lt;platform&gt;.ADSuyiIniter;
 * the platforms whose initer reported success serve later requests (see ADSuyiAd).
 */
public class ADJgSdk {

    public static final String ADAPTER_PACKAGE = "cn.jiguang.jgssp.adapter.";

    private static final ADJgSdk instance = new ADJgSdk();
    private static boolean personalizedAdEnabled = true;

    private final Map<String, ADBaseIniter> initers = new LinkedHashMap<>();
    private Context context;
    private ADJgInitConfig config;
    private boolean init;

    public static ADJgSdk getInstance() {
        return instance;
    }

    /** Kept for later reads and handed on to every platform initer. */
    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
        for (ADBaseIniter initer : instance.initers.values()) {
            initer.setPersonalizedAdEnabled(enabled);
        }
    }

    public boolean getPersonalizedAdEnabled() {
        return personalizedAdEnabled;
    }

    public boolean isInit() {
        return init;
    }

    public void init(Context context, ADJgInitConfig config, ADJgInitListener listener) {
        this.context = context.getApplicationContext();
        this.config = config;
        initers.clear();
        for (String platform : config.getPlatforms()) {
            try {
                ADBaseIniter initer = (ADBaseIniter) Class.forName(ADAPTER_PACKAGE + platform + ".ADSuyiIniter")
                        .getDeclaredConstructor().newInstance();
                initer.setPersonalizedAdEnabled(personalizedAdEnabled);
                initers.put(platform, initer);
                initer.init(this.context, config.getAppId(), null, config);
            } catch (ReflectiveOperationException e) {
                // no adapter packaged for this platform
            }
        }
        init = true;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** The platforms whose initer reported success, in the order the config names them. */
    public List<String> getReadyPlatforms() {
        List<String> ready = new ArrayList<>();
        for (Map.Entry<String, ADBaseIniter> e : initers.entrySet()) {
            if (e.getValue().isInitSuccess()) {
                ready.add(e.getKey());
            }
        }
        return ready;
    }

    public Context getContext() {
        return context;
    }

    public ADJgInitConfig getConfig() {
        return config;
    }

    /** The app sets no download-confirmation tip. */
    public int getDownloadTip() {
        return 0;
    }

    /** Device ids come only from the app's custom device-info controller. */
    public String getAndroidId(Context context) {
        return config == null || config.getCustomDeviceInfoController() == null
                ? null : config.getCustomDeviceInfoController().getAndroidId();
    }

    public String getOAID() {
        return config == null || config.getCustomDeviceInfoController() == null
                ? null : config.getCustomDeviceInfoController().getOaid();
    }

    /** The app sets no image loader, so there is none. */
    public ImageLoader getImageLoader() {
        return null;
    }

    public interface ImageLoader {
        void loadImage(Context context, String url, ImageView imageView);
    }
}
