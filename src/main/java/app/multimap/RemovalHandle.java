package app.multimap;

import kotlin.jvm.functions.Function0;

import java.util.List;

import n.Q_2;

/**
 * Bound to the map instance and key captured when put was called.
 */
public final class RemovalHandle implements MultiMap.Registration {
   private final Q_2 map;
   private final String key;
   private final Function0 action;

   RemovalHandle(Q_2 map, String key, Function0 action) {
      super();
      this.map = map;
      this.key = key;
      this.action = action;
   }

   @Override
   public void remove() {
      List list = (List) this.map.u(this.key);
      if (list != null) {
         // List.remove(Object) drops only the first element equal to action.
         list.remove(this.action);
      }

      // The list was taken out above; it only goes back while it still holds entries.
      if (list != null && !list.isEmpty()) {
         this.map.x(this.key, list);
      }
   }
}
