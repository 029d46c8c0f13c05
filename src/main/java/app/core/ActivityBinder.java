/*
 * Labels tabs for a TabLayoutMediator: each tab's text is the activity's tabTitles entry at that
 * tab's position, so tabTitles needs an entry for every page position.
 */
package app.core;

import androidx.annotation.NonNull;

import com.fenvalin.mienbac.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class ActivityBinder implements TabLayoutMediator.TabConfigurationStrategy {

    public final MainActivity activity;

    public ActivityBinder(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(activity.tabTitles[position]);
    }
}
