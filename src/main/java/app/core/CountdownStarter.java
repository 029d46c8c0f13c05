/*
 * Creates a Handler bound to the Looper of the thread that runs this, and posts a new
 * CountdownTask to it at once, with no initial delay.
 */
package app.core;

import android.os.Handler;

import com.fenvalin.mienbac.thongke_HomnaycongiActivity;

public class CountdownStarter implements Runnable
{
  public final thongke_HomnaycongiActivity activity;

  public CountdownStarter(thongke_HomnaycongiActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    Handler handler = new Handler();
    handler.post(new CountdownTask(this.activity, handler));
  }
}
