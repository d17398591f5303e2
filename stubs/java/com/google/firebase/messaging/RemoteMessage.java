// Stand-in for Firebase Cloud Messaging's message (not rebuilt): the app reads none of its contents.
package com.google.firebase.messaging;

/**
 * Empty, unlike Firebase's, which carries data.
 */
public class RemoteMessage {
}
