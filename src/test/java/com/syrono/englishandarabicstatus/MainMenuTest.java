/*
 * Tests the main menu on the JSON test data, always reaching it through the splash screen so that
 * the menu gets the intent a real start would give. Each test selects tabs, drags the list, clicks
 * buttons or cycles the activity's lifecycle, and reads the outcome back through AppHost. The
 * helper select idles the main looper after each tab choice, so that work posted in response has
 * run before the checks. The helpers tabs, page and nextStarted all read the menu field, so launch
 * or a direct assignment must set it first.
 */
package com.syrono.englishandarabicstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syrono.englishandarabicstatus.Activities.EaasMainMenuActivity;
import com.syrono.englishandarabicstatus.Fragments.ExploreFragment;
import com.syrono.englishandarabicstatus.Fragments.QuoteOfTheDayFragment;
import com.syrono.englishandarabicstatus.Fragments.ShuffleStatusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * The Arabic category tab titles expected from the test data, in tab order; SplashScreenTest
     * expects the same pair in the categories extra.
     */
    private static final List<String> ARABIC_CATEGORIES = Arrays.asList("حكمة", "حب");

    private EaasMainMenuActivity menu;

    @Before
    public void useTestData() {
        // Set before every test because FirebaseFirestore.getInstance reads this property on each
        // call and loads whichever file it names.
        System.setProperty(FirebaseFirestore.DATA_PROPERTY, "src/test/resources/quotes.json");
    }

    private void launch() {
        // An intent without extras makes a plain launch, for which the splash passes FCM as false,
        // as SplashScreenTest checks.
        menu = AppHost.openMainMenu(AppHost.launchSplash(new Intent()));
    }

    private TabLayout tabs(int id) {
        return menu.findViewById(id);
    }

    private View page(Class<? extends Fragment> type) {
        return AppHost.fragment(menu.getSupportFragmentManager(), type).getView();
    }

    private void select(TabLayout tabs, int position) {
        tabs.getTabAt(position).select();
        AppHost.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns; null means nothing was started since the last
        // call, which the tests use to show that a click did nothing.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "ar")
    public void mainMenuStartsInTheLocaleLanguageWithThreePagesAndTopics() {
        // Cleared first so that the containsAll check can pass only with topics subscribed during
        // this launch.
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
        launch();

        TabLayout pages = tabs(R.id.tabs);
        assertEquals(Arrays.asList("Explore", "Shuffle", "Quote of the Day"), AppHost.tabTexts(pages));
        for (int i = 0; i < 3; i++) {
            assertNotNull(pages.getTabAt(i).getIcon());
        }
        assertEquals(1, tabs(R.id.tab_layout_language_selector).getSelectedTabPosition());
        assertEquals(ARABIC_CATEGORIES, AppHost.tabTexts((TabLayout) page(ExploreFragment.class).findViewById(R.id.tabcategories)));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().containsAll(Arrays.asList("englishqod", "arabicqod", "all")));
    }

    @Test
    public void languageSwitchRebuildsPagesAndKeepsThePageTab() {
        launch();
        // Moves to the Shuffle page, position 1, before the language switch, so the checks below
        // show that the switch kept that page.
        select(tabs(R.id.tabs), 1);
        select(tabs(R.id.tab_layout_language_selector), 1);

        assertEquals(1, tabs(R.id.tabs).getSelectedTabPosition());
        assertEquals(1, ((ViewPager) menu.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(ARABIC_CATEGORIES, AppHost.tabTexts((TabLayout) page(ExploreFragment.class).findViewById(R.id.tabcategories)));
        assertEquals("حكمة 1", text(page(ShuffleStatusFragment.class), R.id.shufflemessege));
    }

    @Test
    public void returningToTheMenuKeepsWhatWasChosenAndARecreatedOneStartsAgain() {
        ActivityController<EaasMainMenuActivity> controller = Robolectric.buildActivity(EaasMainMenuActivity.class,
                AppHost.launchSplash(new Intent().putExtra("language", "english"))).setup();
        menu = controller.get();
        AppHost.idle();
        select(tabs(R.id.tabs), 0);
        // The second category of the Explore page, whose only test quote is checked after the
        // return.
        select((TabLayout) page(ExploreFragment.class).findViewById(R.id.tabcategories), 1);

        // Leaves and returns to the same activity object without recreating it, saving instance
        // state on the way.
        controller.pause().stop().saveInstanceState(new Bundle()).restart().start().resume();
        AppHost.idle();
        assertEquals(0, tabs(R.id.tabs).getSelectedTabPosition());
        // Still the second category's list, so the return neither reloaded the first category nor
        // moved the page.
        assertEquals(Arrays.asList("Morning 1 #GOOD MORNING"), AppHost.rows((RecyclerView) page(ExploreFragment.class).findViewById(R.id.recview)));

        select(tabs(R.id.tab_layout_language_selector), 1);
        controller.pause().stop().saveInstanceState(new Bundle()).restart().start().resume();
        AppHost.idle();
        assertEquals(1, tabs(R.id.tab_layout_language_selector).getSelectedTabPosition());
        assertEquals(ARABIC_CATEGORIES, AppHost.tabTexts((TabLayout) page(ExploreFragment.class).findViewById(R.id.tabcategories)));

        // A recreated menu, as after a rotation, starts again from the launching intent.
        menu = controller.recreate().get();
        AppHost.idle();
        // The recreated menu reads the launching intent again, giving English at position 0 and
        // the Quote of the Day page at position 2, not the Arabic choice made before.
        assertEquals(0, tabs(R.id.tab_layout_language_selector).getSelectedTabPosition());
        assertEquals(2, tabs(R.id.tabs).getSelectedTabPosition());
    }

    @Test
    public void exploreListsTheFirstPageOfTheFirstCategoryThenTheSelectedOne() {
        launch();
        View explore = page(ExploreFragment.class);
        TabLayout categories = explore.findViewById(R.id.tabcategories);
        assertEquals(Arrays.asList("hope", "good morning"), AppHost.tabTexts(categories));
        // The first load shows six quotes of the first category; the drag test expects the next
        // three to follow.
        assertEquals(Arrays.asList("Hope 1 #HOPE", "Hope 2 #HOPE", "Hope 3 #HOPE", "Hope 4 #HOPE", "Hope 5 #HOPE", "Hope 6 #HOPE"),
                AppHost.rows((RecyclerView) explore.findViewById(R.id.recview)));

        select(categories, 1);
        assertEquals(Arrays.asList("Morning 1 #GOOD MORNING"), AppHost.rows((RecyclerView) page(ExploreFragment.class).findViewById(R.id.recview)));
    }

    @Test
    public void onlyADragToTheEndLoadsTheNextPageOncePerDrag() {
        launch();
        View explore = page(ExploreFragment.class);
        RecyclerView list = explore.findViewById(R.id.recview);
        View loading = explore.findViewById(R.id.loadingbar);

        // A scroll to the end and back that no drag started asks for nothing.
        list.smoothScrollBy(0, 10000);
        // Two seconds of looper time let the smooth scroll run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.scrollBy(0, -10000);
        assertEquals(6, list.getAdapter().getItemCount());

        // One drag: past the touch slop, down the whole list, then back a little while the last row shows.
        drag(list, 100, 50, -5000, -4990);
        // Visible straight after the drag, before the looper runs, so the load starts during touch
        // handling and ends in queued work.
        assertEquals(View.VISIBLE, loading.getVisibility());

        AppHost.idle();
        assertEquals(View.INVISIBLE, loading.getVisibility());
        List<String> rows = AppHost.rows(list);
        assertEquals(9, rows.size());
        assertEquals(Arrays.asList("Hope 7 #HOPE", "Hope 8 #HOPE", "Hope 9 #HOPE"), rows.subList(6, 9));
    }

    private static void drag(View view, int... ys) {
        // All events share one down time; each step adds 1 ms to the event time, and the UP comes
        // at the last y, so it adds no movement.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, 10, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + ys.length, MotionEvent.ACTION_UP, 10, ys[ys.length - 1], 0));
    }

    private void assertShares(View root, int shareButton, String quote) {
        root.findViewById(shareButton).performClick();
        Intent chooser = nextStarted();
        // The share button wraps its send intent in a chooser, so the quote and the subject are
        // read from the intent inside it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(quote, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Quote", share.getStringExtra(Intent.EXTRA_SUBJECT));

        root.findViewById(R.id.whatsappbtn).performClick();
        Intent whatsapp = nextStarted();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(quote, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAndWhatsAppSendTheQuoteOfARowOfShuffleAndOfTheDay() {
        launch();
        RecyclerView list = page(ExploreFragment.class).findViewById(R.id.recview);
        // On an Explore row the facebook button does the share, and it sends the quote without its
        // #HOPE tag.
        assertShares(list.getChildAt(0), R.id.facebookbtn, "Hope 1");
        View shuffle = page(ShuffleStatusFragment.class);
        assertShares(shuffle, R.id.sharebtn, text(shuffle, R.id.shufflemessege));
        select(tabs(R.id.tabs), 2);
        assertShares(page(QuoteOfTheDayFragment.class), R.id.sharebtn, "Rise and shine");

        // Without WhatsApp installed the button does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).findViewById(R.id.whatsappbtn).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void shuffleShowsAQuoteOfTheLanguageAndTheButtonFetchesAnother() {
        launch();
        View shuffle = page(ShuffleStatusFragment.class);
        TextView message = shuffle.findViewById(R.id.shufflemessege);
        for (int fetch = 0; fetch < 2; fetch++) {
            String quote = message.getText().toString();
            // Any English quote of the test data: Hope followed by one digit, or Morning 1.
            assertTrue(quote, quote.matches("Hope \\d|Morning 1"));
            assertEquals(quote.startsWith("Hope") ? "#HOPE" : "#GOOD MORNING", text(shuffle, R.id.shufflecategory));
            // Cleared so that a fetch that sets no text leaves the view empty and fails the match
            // in the next round.
            message.setText("");
            shuffle.findViewById(R.id.shufflebtn).performClick();
            AppHost.idle();
        }
    }

    @Test
    public void quoteOfTheDayShowsTextAndTagOrKeepsTheLayoutWithoutADocument() {
        launch();
        select(tabs(R.id.tabs), 2);
        View qod = page(QuoteOfTheDayFragment.class);
        assertEquals("Rise and shine", text(qod, R.id.qodmessege));
        // This tag has an underscore, while Explore rows show #GOOD MORNING with a space.
        assertEquals("#GOOD_MORNING", text(qod, R.id.qodcategory));

        // The test data holds no Arabic quote of the day.
        select(tabs(R.id.tab_layout_language_selector), 1);
        qod = page(QuoteOfTheDayFragment.class);
        // With no document, the message keeps the layout's text, which equals the tab_qod_title
        // string.
        assertEquals(menu.getString(R.string.tab_qod_title), text(qod, R.id.qodmessege));
        qod.findViewById(R.id.sharebtn).performClick();
        qod.findViewById(R.id.whatsappbtn).performClick();
        assertNull(nextStarted());
    }
}
