// Stand-in for the ad SDK's internal ad request wrapper: holds a plain AdRequest.
package c.d.b.a.a;

import com.google.android.gms.ads.AdRequest;

public class d_2
{
	public AdRequest a;

	public d_2(AdRequest request)
	{
		a = request;
	}

	public static class a_2
	{
		public d_2 a()
		{
			return new d_2(new AdRequest.Builder().build());
		}
	}
}
