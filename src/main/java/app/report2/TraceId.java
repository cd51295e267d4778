/*
 * Builds a text key from an event ID, wall-clock millis, thread ID and process ID, plus optional
 * extra timestamps, ending with the owner's class name.
 */
package app.report2;

import android.os.Process;

import app.report.CacheSettings;

public class TraceId {
  public StringBuilder builder;
  public CacheSettings owner;

  public TraceId(CacheSettings owner, int event) {
    this.owner = owner;
    builder = new StringBuilder();
    // Millis and thread ID are joined with no separator: event 5, millis 1000, thread 12 and pid
    // 345 give "5-100012/345".
    builder.append(event)
      .append('-')
      .append(System.currentTimeMillis())
      .append(Thread.currentThread()
        .getId())
      .append('/')
      .append(Process.myPid());
  }

  public void appendTimestamp() {
    builder.append('-').append(System.currentTimeMillis());
  }

  public CacheSettings getOwner() {
    return owner;
  }

  public String buildKey() {
    // Appends to the shared builder, so each call adds the class name again.
    builder.append('-')
      .append(owner.getClass()
        .getName());
    return builder.toString();
  }
}
