/*
 * Runnable that takes a string from a.a(), logs it, calls d.access$2600(0L) and parses it with
 * f.a. Only a non-null result is saved via c.a with the current time and assigned to d.a_4. Any
 * Throwable is printed, not rethrown.
 */
package cn.jiguang.analytics.android.f;

import android.content.Context;

/**
 * Fetches the event filter over HTTP and stores it when it parses.
 */
final class FilterFetchTask
  implements Runnable
{
  final Context context;

  FilterFetchTask(Context context)
  {
    this.context = context;
  }

  public final void run()
  {
    try
    {
      String data = a.a();
      cn.jiguang.analytics.android.e.a.b.b("EventFilter", "xxx_fetchFilter from http : " + data);
      d.access$2600(0L);
      f filter = f.a(data);
      if (filter != null)
      {
        c.a(this.context, data, System.currentTimeMillis());
        d.a_4 = filter;
      }
      return;
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
  }
}
