/*
 * Receives Firebase Cloud Messaging messages, but onMessageReceived only passes each one to the
 * base class, so no message is handled here.
 */
package com.syrono.englishandarabicstatus.NotificationUtils.Services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class QodFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseInstanceServi";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }
}
