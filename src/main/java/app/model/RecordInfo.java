/*
 * Declares a record's timestamp, priority and name for callers to read.
 */
package app.model;

public interface RecordInfo {
    long getTimestamp();

    int getPriority();

    String name();
}
