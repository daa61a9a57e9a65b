/*
 * Runs one heartbeat flush on the executor. It builds a string from the current HeartBeatInfo
 * message plus its joined heartbeat entries, and records that string in the store under the
 * current time. The whole step holds the controller's monitor, so flushes on one controller never
 * overlap.
 */
package app.heartbeat;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Callable;

import heartbeatinfo.HeartBeatInfo;
import heartbeatinfo.HeartBeatSet;

public final class HeartBeatFlushTask implements Callable {

   public final HeartBeatController controller;

   public HeartBeatFlushTask(HeartBeatController heartBeatController) {
      this.controller = heartBeatController;
   }

   @Override // java.util.concurrent.Callable
   public final Object call() {
      HeartBeatController heartBeatController = this.controller;
      synchronized (heartBeatController) {
         HeartBeatStore heartBeatStore = (HeartBeatStore) heartBeatController.storeProvider.get();
         long now = System.currentTimeMillis();
         HeartBeatInfo heartBeatInfo = (HeartBeatInfo) heartBeatController.infoProvider.get();
         String str = heartBeatInfo.message;
         HeartBeatSet heartBeatSet = heartBeatInfo.heartBeats;
         Set entries;
         synchronized (heartBeatSet.entries) {
            entries = Collections.unmodifiableSet(heartBeatSet.entries);
         }
         // With no entries, the bare message is recorded. Otherwise a single space separates the
         // message from the joined entries: message m gives "m " followed by join's output.
         if (!entries.isEmpty()) {
            StringBuilder builder = new StringBuilder().append(str).append(' ');
            synchronized (heartBeatSet.entries) {
               entries = Collections.unmodifiableSet(heartBeatSet.entries);
            }
            builder.append(HeartBeatInfo.join(entries));
            str = builder.toString();
         }
         heartBeatStore.recordHeartBeat(now, str);
      }
      return null;
   }
}
