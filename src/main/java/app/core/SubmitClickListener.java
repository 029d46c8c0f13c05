package app.core;

import android.view.View;

import com.fenvalin.mienbac.liveActivity;

public class SubmitClickListener implements View.OnClickListener
{
  public final liveActivity activity;

  public SubmitClickListener(liveActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Loads whatever text is in addressInput, the same as pressing Enter in EnterKeyListener.
   */
  @Override
  public void onClick(View view)
  {
    this.activity.loadUrl(this.activity.addressInput.getText().toString());
  }
}
