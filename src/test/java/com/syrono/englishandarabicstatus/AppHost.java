/*
 * Helpers that run the app's activities under Robolectric and turn what they show into plain
 * values. launchSplash builds and starts the splash, runs the main looper and returns the intent
 * the splash started. openMainMenu builds the menu from such an intent and runs the looper again,
 * so tasks posted during start-up have finished before a caller reads any view. The readers
 * tabTexts, rows and fragment then take a TabLayout, a RecyclerView or a FragmentManager from
 * those activities, for printing or for assertions.
 */
package com.syrono.englishandarabicstatus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrono.englishandarabicstatus.Activities.EaasMainMenuActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as a launcher does it: start SplashScreen with an intent, run the main thread
 * until it settles, and start the activity the splash asked for with the intent it gave.
 */
public class AppHost {

    public static void idle() {
        // Runs the main looper's tasks that are due now, without advancing the clock, so delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches SplashScreen and returns the intent it started, or null. */
    public static Intent launchSplash(Intent intent) {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, intent).setup();
        idle();
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // splash gives the following intent, or null.
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    public static EaasMainMenuActivity openMainMenu(Intent intent) {
        EaasMainMenuActivity menu = Robolectric.buildActivity(EaasMainMenuActivity.class, intent).setup().get();
        idle();
        return menu;
    }

    public static List<String> tabTexts(TabLayout tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            texts.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return texts;
    }

    /** Each quote of a list as its adapter binds it into a row: the quote, then its tag. */
    public static List<String> rows(RecyclerView list) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> quotes = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < quotes.getItemCount(); i++) {
            // A fresh holder per position, bound by the adapter itself, so rows off screen are
            // included and the list's own children are left untouched.
            RecyclerView.ViewHolder row = quotes.createViewHolder(list, quotes.getItemViewType(i));
            quotes.bindViewHolder(row, i);
            rows.add(((TextView) row.itemView.findViewById(R.id.body)).getText() + " "
                    + ((TextView) row.itemView.findViewById(R.id.hash)).getText());
        }
        return rows;
    }

    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
