/*
 * Decides whether a heartbeat flush runs, and hands it to an executor if so. The constructor wraps
 * the context and name in a kind-0 ComponentProvider, so each storeProvider.get() yields a
 * HeartBeatStore for that name. flushHeartBeats submits a HeartBeatFlushTask, which locks this
 * controller while it reads the store and infoProvider.
 */
package app.heartbeat;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

import java.util.Set;
import java.util.concurrent.Executor;

import providers.Provider;
import tasks.CompletedTask;
import tasks.TaskRunner;

public final class HeartBeatController implements ClickAction, FinishActivityAction {

   public final ComponentProvider storeProvider;
   public final Set sources;
   public final Executor executor;
   public final Provider infoProvider;
   public final Context context;

   public HeartBeatController(Context context, String str, Set set, Provider provider, Executor executor) {
      ComponentProvider componentProvider = new ComponentProvider(0, context, str);
      this.storeProvider = componentProvider;
      this.sources = set;
      this.executor = executor;
      this.infoProvider = provider;
      this.context = context;
   }

   public final void flushHeartBeats() {
      // No flush runs when sources is empty or when UserManagerCompat reports the user as still
      // locked. In both cases the method only builds a task completed with null.
      if (this.sources.size() <= 0) {
         new CompletedTask().setResult(null);
      } else if (!UserManagerCompat.isUserUnlocked(this.context)) {
         new CompletedTask().setResult(null);
      } else {
         TaskRunner.call(this.executor, new HeartBeatFlushTask(this));
      }
   }
}
