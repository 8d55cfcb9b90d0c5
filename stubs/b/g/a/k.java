// Stand-in for the support library's notification builder: collects the values the app sets
// and builds a real android.app.Notification from them.
package b.g.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

public class k
{
	public Context context;
	public String channelId;
	/** Holds the small icon (N.icon) and the flags set with a(int, boolean). */
	public Notification N = new Notification();
	/** Content intent. */
	public PendingIntent f;
	public Bitmap largeIcon;
	public CharSequence title;
	public CharSequence text;
	/** Ticker text. */
	public CharSequence p;

	public k(Context context, String channelId)
	{
		this.context = context;
		this.channelId = channelId;
	}

	public static CharSequence a(CharSequence text)
	{
		return text;
	}

	public k a(Bitmap icon)
	{
		largeIcon = icon;
		return this;
	}

	public k c(CharSequence title)
	{
		this.title = title;
		return this;
	}

	public k b(CharSequence text)
	{
		this.text = text;
		return this;
	}

	public void a(int flag, boolean on)
	{
		if (on)
			N.flags |= flag;
		else
			N.flags &= ~flag;
	}

	@SuppressWarnings("deprecation")
	public Notification a()
	{
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26)
			builder = new Notification.Builder(context, channelId);
		else
			builder = new Notification.Builder(context);
		builder.setSmallIcon(N.icon)
				.setContentIntent(f)
				.setLargeIcon(largeIcon)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(p);
		Notification notification = builder.build();
		notification.flags |= N.flags;
		return notification;
	}
}
