// Stand-in for the ad SDK's internal interstitial: never loads or shows an ad.
package c.d.b.a.a;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class h_2
{
	public Ad a = new Ad();
	public String adUnitId;
	public AdListener listener;

	public h_2(Context context)
	{
	}

	public void a(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	/** Whether the ad has loaded: never. */
	public boolean a()
	{
		return false;
	}

	public void a(AdListener listener)
	{
		this.listener = listener;
	}

	/** The part that loads (a) and shows (c) the ad; neither does anything. */
	public static class Ad
	{
		public void a(AdRequest request)
		{
		}

		public void c()
		{
		}
	}
}
