/*
 * Loads the address typed into liveActivity's addressInput when Enter is pressed.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import com.fenvalin.mienbac.liveActivity;

public class EnterKeyListener implements View.OnKeyListener
{
  public final liveActivity activity;

  public EnterKeyListener(liveActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    boolean handled;
    // Only the key-down of Enter is consumed; returning false for the key-up and every other key
    // lets the view handle them normally.
    if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
    {
      this.activity.loadUrl(this.activity.addressInput.getText().toString());
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }
}
