// Stand-in for the ad SDK's start-up entry point: initialises nothing.
package c.d.b.a.g.a;

import android.content.Context;

public class Mha
{
	public static Mha instance = new Mha();

	public static Mha b()
	{
		return instance;
	}

	public void a(Context context, String appId, Object listener)
	{
	}
}
