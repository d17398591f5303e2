/*
 * Runs the app once as a launcher would and prints the main menu instead of asserting anything.
 * The launcher intent goes through the splash, and the intent the splash starts opens the menu.
 * The selected language, the page tabs, the Explore categories and every Explore row are then
 * written to standard output.
 */
package com.syrono.englishandarabicstatus;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.syrono.englishandarabicstatus.Activities.EaasMainMenuActivity;
import com.syrono.englishandarabicstatus.Fragments.ExploreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: launches the app as the launcher does, on the data file given with
 * -Dfirestore.data, and prints what the main menu shows. Run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent started = AppHost.launchSplash(launcher);
        // Null when the splash started no activity, as it does when there is no active network.
        if (started == null) {
            System.out.println("The splash screen stays: it started nothing.");
            return;
        }
        EaasMainMenuActivity menu = AppHost.openMainMenu(started);
        TabLayout languages = menu.findViewById(R.id.tab_layout_language_selector);
        TabLayout pages = menu.findViewById(R.id.tabs);
        System.out.println("Language: " + languages.getTabAt(languages.getSelectedTabPosition()).getText());
        System.out.println("Pages: " + String.join(" | ", AppHost.tabTexts(pages)) + ", selected: " + pages.getTabAt(pages.getSelectedTabPosition()).getText());
        ExploreFragment explore = AppHost.fragment(menu.getSupportFragmentManager(), ExploreFragment.class);
        System.out.println("Categories: " + String.join(" | ", AppHost.tabTexts((TabLayout) explore.getView().findViewById(R.id.tabcategories))));
        RecyclerView list = explore.getView().findViewById(R.id.recview);
        // AppHost.rows binds every adapter position, so this prints all loaded quotes, not only
        // those on screen.
        for (String row : AppHost.rows(list)) {
            System.out.println("  " + row);
        }
    }
}
