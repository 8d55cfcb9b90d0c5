// Stand-in for the image loader's entry point: hands on to the library's ImageLoader.
package c.f.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class e_2
{
	public static e_2 instance = new e_2();

	public static e_2 a()
	{
		return instance;
	}

	/** Initialises the library; a second call is ignored by the library with a warning. */
	public void a(g_2 config)
	{
		ImageLoader.getInstance().init(config.configuration);
	}

	public void a(String uri, ImageView view, d_2 options)
	{
		ImageLoader.getInstance().displayImage(uri, view, options.options);
	}

	public void a(String uri, ImageView view, d_2 options, ImageLoadingListener listener)
	{
		ImageLoader.getInstance().displayImage(uri, view, options.options, listener);
	}
}
