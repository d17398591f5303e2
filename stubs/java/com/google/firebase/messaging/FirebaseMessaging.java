// Stand-in for the Firebase Cloud Messaging client (not rebuilt): it keeps the subscribed topics
// here instead of on the messaging server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Completes at once; the real client's task waits on the messaging server.
     */
    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    /** What the messaging server would know: the topics subscribed so far. */
    public Set<String> getSubscribedTopics() {
        return topics;
    }
}
