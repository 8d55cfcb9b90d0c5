// Stand-in for the second ad network's start-up entry point: initialises nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds
{
	public static void initialize(Context context)
	{
	}
}
