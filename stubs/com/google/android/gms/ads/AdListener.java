// Stand-in for the ad SDK's ad event listener: only the "ad closed" event, which never comes.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClosed()
	{
	}
}
