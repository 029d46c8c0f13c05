/*
 * Switches liveActivity between a fixed live page and the user's saved address whenever a radio
 * button in modeRadioGroup is checked.
 */
package app.core;

import android.view.View;
import android.widget.RadioGroup;

import com.fenvalin.mienbac.liveActivity;

public class ModeCheckedListener implements RadioGroup.OnCheckedChangeListener
{
  public final liveActivity activity;
  public final RadioGroup modeRadioGroup;

  public ModeCheckedListener(liveActivity activity, RadioGroup modeRadioGroup)
  {
    this.activity = activity;
    this.modeRadioGroup = modeRadioGroup;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    View checkedView = this.activity.findViewById(checkedId);
    // The checked id is turned into the button's index within modeRadioGroup; any index other than
    // 0 or 1, such as -1 when the view is not a direct child, changes nothing.
    switch(this.modeRadioGroup.indexOfChild(checkedView))
    {
    default:
      break;
    case 0:
      liveActivity.setLiveMode(this.activity, true);
      this.activity.defaultUrl = "http://m.kqxs.vn/mien-bac/xo-so-mien-bac";
      this.activity.loadUrl("http://m.kqxs.vn/mien-bac/xo-so-mien-bac");
      break;
    case 1:
      // Leaving live mode puts savedUrl back into the address field before loading it, so the
      // field and the page agree.
      liveActivity.setLiveMode(this.activity, false);
      this.activity.addressInput.setText(this.activity.savedUrl);
      this.activity.loadUrl(this.activity.savedUrl);
    }
  }
}
