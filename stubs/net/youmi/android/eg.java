// Stand-in for the ad SDK's set-up call, which is not to be had: it accepts the app's id and
// secret and contacts no ad server.
package net.youmi.android;

public final class eg {

	public static void a(String appId, String appSecret, int interval, boolean testMode) {
	}
}
