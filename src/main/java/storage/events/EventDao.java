/*
 * Declares storage for event records grouped by RecordKey: bulk insert and delete, counts,
 * existence checks, lookups, last-update stamps and adding events, with closing through Closeable.
 */
package storage.events;

import java.io.Closeable;

import records.EventOptions;
import records.RecordKey;

public interface EventDao extends Closeable {

  void deleteAll(Iterable<EventRecord> eventRecords);

  int size();

  void insertAll(Iterable<EventRecord> eventRecords);

  void setLastUpdate(RecordKey key, long lastUpdate);

  long count(RecordKey key);

  Iterable<RecordKey> getAllKeys();

  boolean exists(RecordKey key);

  Iterable<EventRecord> getEventsFor(RecordKey key);

  EventRecord addEvent(RecordKey key, EventOptions options);
}
