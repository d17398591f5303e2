/*
 * Checks two pieces outside the menu flow. The first is that the manifest routes the Firebase
 * messaging event action to QodFirebaseMessagingService, and that the service, started with such
 * an intent, stops itself. The second is that SettingFragment's view gets attached when the
 * fragment is added to a plain FragmentActivity.
 */
package com.syrono.englishandarabicstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentActivity;

import com.syrono.englishandarabicstatus.Fragments.SettingFragment;
import com.syrono.englishandarabicstatus.NotificationUtils.Services.QodFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndSettingsTest {

    @Test
    public void messagingServiceIsDeclaredForTheMessagingEventAndTakesAMessage() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to services this app declares; the same intent then starts
        // the service below.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()).putExtra("language", "english");
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(message, 0);
        assertEquals(QodFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        QodFirebaseMessagingService service = Robolectric.buildService(QodFirebaseMessagingService.class, message).create().startCommand(0, 1).get();
        // The service must stop itself once it has handled this single start command.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void settingFragmentInflatesItsLayout() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingFragment setting = new SettingFragment();
        // commitNow adds the fragment at once, so its view exists when the next line reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, setting).commitNow();
        assertNotNull(setting.getView().getParent());
    }
}
