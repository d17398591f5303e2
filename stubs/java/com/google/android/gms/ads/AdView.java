// Stand-in for the Google Mobile Ads SDK's banner view (not rebuilt): the app only names the type.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdView, which is a ViewGroup, this class is not a view at all.
 */
public class AdView {
}
