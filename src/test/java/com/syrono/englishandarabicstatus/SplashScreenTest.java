/*
 * Tests what the splash screen hands to the main menu, on the JSON test data. A plain launch must
 * start the menu with the categories and FCM false, and then finish; with no active network it
 * shows a toast and starts nothing. Any extra sets FCM true. A language extra then picks the
 * menu's language and opens the Quote of the Day page, while extras without a language leave the
 * menu on its first page.
 */
package com.syrono.englishandarabicstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.syrono.englishandarabicstatus.Activities.EaasMainMenuActivity;
import com.syrono.englishandarabicstatus.Data.Categoriesv2;
import com.syrono.englishandarabicstatus.Data.QuotesParameters;
import com.syrono.englishandarabicstatus.Fragments.ShuffleStatusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void useTestData() {
        System.setProperty(FirebaseFirestore.DATA_PROPERTY, "src/test/resources/quotes.json");
    }

    @Test
    public void launchOpensMainMenuWithLastCategoriesDocumentAndFinishes() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        AppHost.idle();

        Intent started = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(EaasMainMenuActivity.class.getName(), started.getComponent().getClassName());
        // With a default of true, only an explicit false passes; a missing extra fails.
        assertFalse(started.getBooleanExtra("FCM", true));
        // The categories arrive as a Serializable extra, with the English and Arabic lists kept
        // apart.
        Categoriesv2 categories = (Categoriesv2) started.getSerializableExtra(QuotesParameters.KEY_CATEGORIES);
        assertEquals(Arrays.asList("hope", "good morning"), categories.getEnglish());
        assertEquals(Arrays.asList("حكمة", "حب"), categories.getArabic());
        // The splash finishes itself once it has started the menu.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void withoutNetworkShowsToastAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, which the splash treats as being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        AppHost.idle();

        assertEquals("CHECK YOUR INTERNET CONNECTION!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // It neither starts the menu nor finishes, so the splash stays on screen.
        assertFalse(splash.get().isFinishing());
    }

    @Test
    public void notificationWithLanguageOpensQuoteOfTheDayInThatLanguage() {
        Intent started = AppHost.launchSplash(new Intent().putExtra("language", "arabic"));
        // Any extra marks the start as coming from a notification, so FCM is true.
        assertTrue(started.getBooleanExtra("FCM", false));

        EaasMainMenuActivity menu = AppHost.openMainMenu(started);
        // The Arabic language tab, and the Quote of the Day page in both the page tabs and the
        // pager.
        assertEquals(1, ((TabLayout) menu.findViewById(R.id.tab_layout_language_selector)).getSelectedTabPosition());
        assertEquals(2, ((TabLayout) menu.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals(2, ((ViewPager) menu.findViewById(R.id.view_pager)).getCurrentItem());
        ShuffleStatusFragment shuffle = AppHost.fragment(menu.getSupportFragmentManager(), ShuffleStatusFragment.class);
        // Shuffle loads in the chosen language too, not only the Quote of the Day page.
        assertEquals("حكمة 1", ((TextView) shuffle.getView().findViewById(R.id.shufflemessege)).getText().toString());
    }

    @Test
    public void extrasWithoutLanguageOpenTheFirstPage() {
        Intent started = AppHost.launchSplash(new Intent().putExtra("other", "x"));
        assertTrue(started.getBooleanExtra("FCM", false));
        // The splash passes no language when its intent had none.
        assertNull(started.getStringExtra("language"));

        EaasMainMenuActivity menu = AppHost.openMainMenu(started);
        // Without a language, the menu stays on its first page.
        assertEquals(0, ((TabLayout) menu.findViewById(R.id.tabs)).getSelectedTabPosition());
    }
}
