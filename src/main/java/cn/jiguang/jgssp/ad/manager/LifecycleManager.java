/*
 * Passes activity lifecycle events for a chosen set of activity classes to one listener. The
 * singleton looks up the Application by reflection when it is built. register stores the
 * class-name list and listener, then attaches the shared lifecycleCallbacks object to that
 * application, and unRegister detaches it. Each created, resumed, paused or destroyed activity is
 * matched by its component class name against the stored list before the listener hears of it.
 * Started, stopped and state-saving events are ignored. If no application was found, register only
 * stores the list and listener and nothing is ever delivered.
 */
package cn.jiguang.jgssp.ad.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.jiguang.jgssp.util.ADSSPApplicationUtil;

import java.util.List;

public class LifecycleManager {

    public Application application;

    public boolean initialized;

    public interface LifecycleListener {

        void onCreated(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onDestroyed(Activity activity);
    }

    public LifecycleListener listener;

    public static volatile LifecycleManager instance;

    public List activityClassNames;

    /**
     * Double-checked locking on the class object, with the volatile field so other threads see a
     * fully built instance.
     */
    public static LifecycleManager getInstance() {
        if (instance == null) {
            synchronized (LifecycleManager.class) {
                if (instance == null) {
                    instance = new LifecycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * The list is set before the callbacks are attached because every handled callback calls
     * contains on it, so a null list fails on the first event.
     */
    public void register(List<String> activityClassNames, LifecycleListener listener) {
        this.listener = listener;
        this.activityClassNames = activityClassNames;
        if (null != this.application) {
            this.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void unRegister() {
        if (null != application) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * A null application here leaves register and unRegister without effect for the life of the
     * singleton.
     */
    public LifecycleManager() {
        if (initialized) {
            return;
        }
        initialized = true;
        application = ADSSPApplicationUtil.getApplicationByReflect();
    }

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Matching uses the fully qualified class name, so entries must be of the form
            // com.example.MainActivity rather than the simple name.
            if (null != activity
                    && activityClassNames.contains(activity.getComponentName().getClassName())) {
                if (listener != null) {
                    listener.onCreated(activity);
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (null != activity
                    && activityClassNames.contains(activity.getComponentName().getClassName())) {
                if (listener != null) {
                    listener.onDestroyed(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (null != activity
                    && activityClassNames.contains(activity.getComponentName().getClassName())) {
                if (listener != null) {
                    listener.onPaused(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (null != activity
                    && activityClassNames.contains(activity.getComponentName().getClassName())) {
                if (listener != null) {
                    listener.onResumed(activity);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }
    };

}
