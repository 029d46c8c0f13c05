package app.core;

import com.fenvalin.mienbac.MainActivity;

/**
 * Only holds the MainActivity passed in and keeps no other state.
 */
public final class ActivityBinder implements b.b.b.c.a0.e.b_2 {

    public final MainActivity activity;

    public ActivityBinder(final MainActivity activity) {
        this.activity = activity;
    }
}
