/*
 * Counts down once per second on a Handler, showing the remaining seconds on the activity's
 * countLabel; when the count passes zero it marks the activity's data as ready and switches
 * queryButton's image.
 */
package app.core;

import android.os.Handler;

import com.fenvalin.mienbac.R;
import com.fenvalin.mienbac.thongke_HomnaycongiActivity;

public class CountdownTask implements Runnable
{
  public final thongke_HomnaycongiActivity activity;
  public final Handler handler;
  /**
   * Starting at 11, the first run shows 10 and later runs show 9 down to 0; the twelfth run
   * reaches -1, clears the label and stops reposting.
   */
  public int secondsLeft = 11;

  public CountdownTask(thongke_HomnaycongiActivity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    --this.secondsLeft;
    this.activity.countLabel.setText(String.valueOf(this.secondsLeft));
    if(this.secondsLeft < 0)
    {
      this.activity.dataReady = true;
      this.activity.countLabel.setText("");
      activity.queryButton.setImageResource(R.drawable.hienso);
    }
    // Tick once per second until the countdown has finished
    if(!this.activity.dataReady)
    {
      this.handler.postDelayed(this, 1000L);
    }
  }
}
