/*
 * Keeps a per-name record in SharedPreferences of the days on which each heartbeat string was
 * seen. Each heartbeat string is a key holding a set of UTC day strings, stored next to a
 * fire-count long and a last-used-date string. recordHeartBeat is the entry point and calls the
 * other methods to evict, find and move days. Every write uses commit, which writes synchronously.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class HeartBeatStore {

   public final SharedPreferences prefs;

   public HeartBeatStore(Context context, String str) {
      // Mode 0 is MODE_PRIVATE. The file name appends str, so each name gets its own file.
      this.prefs = context.getSharedPreferences("FirebaseHeartBeat" + str, 0);
   }

   // Drops the earliest stored date and lowers the stored count.
   public final synchronized void evictOldest() {
      long count = this.prefs.getLong("fire-count", 0L);
      Map<String, ?> all = this.prefs.getAll();
      String oldest = null;
      String oldestKey = "";
      for (Map.Entry<String, ?> entry : all.entrySet()) {
         if (entry.getValue() instanceof Set) {
            for (String str : (Set<String>) entry.getValue()) {
               // Day strings in yyyy-MM-dd form sort lexically in date order, so the smallest
               // string by compareTo is the earliest day. On ties, the first key seen is kept.
               if (oldest == null || oldest.compareTo(str) > 0) {
                  oldestKey = entry.getKey();
                  oldest = str;
               }
            }
         }
      }
      // Copies the stored set before editing it, since Android requires that the set returned by
      // getStringSet is not modified.
      Set<String> stringSet = new HashSet<>(this.prefs.getStringSet(oldestKey, new HashSet<>()));
      stringSet.remove(oldest);
      this.prefs.edit().putStringSet(oldestKey, stringSet).putLong("fire-count", count - 1).commit();
   }

   /**
    * Returns the key whose string set contains str, or null if none does. Callers pass a day
    * string, so the result is the heartbeat string that owns that day. If several keys match,
    * whichever one getAll iterates first wins.
    */
   public final synchronized String findDateFor(String str) {
      for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet()) {
         if (entry.getValue() instanceof Set) {
            Iterator it = ((Set) entry.getValue()).iterator();
            while (it.hasNext()) {
               if (str.equals((String) it.next())) {
                  return entry.getKey();
               }
            }
         }
      }
      return null;
   }

   public final synchronized void removeEntry(String str) {
      String owner = findDateFor(str);
      if (owner == null) {
         return;
      }
      Set<String> stringSet = new HashSet<>(this.prefs.getStringSet(owner, new HashSet<>()));
      stringSet.remove(str);
      // A key left with no days is removed rather than stored as an empty set.
      if (stringSet.isEmpty()) {
         this.prefs.edit().remove(owner).commit();
      } else {
         this.prefs.edit().putStringSet(owner, stringSet).commit();
      }
   }

   public final void recordHeartBeat(long millis, String str) {
      synchronized (this) {
         String date;
         synchronized (this) {
            // Converts millis to a UTC calendar day in yyyy-MM-dd form, so two calls within the
            // same UTC day give equal strings whatever the device time zone.
            date = new Date(millis).toInstant().atOffset(ZoneOffset.UTC).toLocalDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE);
         }
         // On the same day as the last recording, the day is not counted again. It is only
         // reassigned to str if another key owns it; if no key owns it, nothing changes.
         if (this.prefs.getString("last-used-date", "").equals(date)) {
            String owner = findDateFor(date);
            if (owner != null) {
               if (owner.equals(str)) {
                  return;
               }
               moveEntry(str, date);
            } else {
               return;
            }
         } else {
            long storedCount = this.prefs.getLong("fire-count", 0L);
            // Keeps fewer than 30 stored dates by dropping the oldest one first.
            if (1 + storedCount == 30) {
               evictOldest();
               // Re-reads the count after eviction. With 29 stored, eviction leaves 28 and the
               // write below stores 29 again.
               storedCount = this.prefs.getLong("fire-count", 0L);
            }
            Set<String> stringSet = new HashSet<>(this.prefs.getStringSet(str, new HashSet<>()));
            stringSet.add(date);
            // A single commit updates str's set, the count and the last-used day together.
            this.prefs.edit().putStringSet(str, stringSet).putLong("fire-count", storedCount + 1).putString("last-used-date", date).commit();
         }
      }
   }

   /**
    * Moves date from whichever key holds it into str's set without touching fire-count, since the
    * number of stored days stays the same.
    */
   public final synchronized void moveEntry(String str, String date) {
      removeEntry(date);
      Set<String> stringSet = new HashSet<>(this.prefs.getStringSet(str, new HashSet<>()));
      stringSet.add(date);
      this.prefs.edit().putStringSet(str, stringSet).commit();
   }
}
