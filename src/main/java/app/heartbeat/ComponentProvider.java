/*
 * Lazily builds one of two objects on each get() call, chosen by kind. Kind 0 casts first and
 * second to a Context and a String and returns a new HeartBeatStore. Any other kind builds a
 * RegisterTask for the Component in second, registers it with that component's registry, and
 * returns what register gives back.
 */
package app.heartbeat;

import android.content.Context;

import components.AppContext;
import components.Component;
import components.RegisterTask;

import providers.Provider;

public final class ComponentProvider implements Provider {

   public final int kind;
   public final Object first;
   public final Object second;

   public ComponentProvider(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:

            Context context = (Context) this.first;
            String str = (String) this.second;
            return new HeartBeatStore(context, str);
         default:

            AppContext appContext = (AppContext) this.first;
            Component componentImpl = (Component) this.second;
            return componentImpl.registry.register(new RegisterTask(componentImpl, appContext));
      }
   }
}
