// Stand-in for the image loader's configuration: holds the library's ImageLoaderConfiguration.
package c.f.a.b;

import android.content.Context;

import c.f.a.a.a.b.c_2;
import c.f.a.b.a.g;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class g_2
{
	public ImageLoaderConfiguration configuration;

	public g_2(ImageLoaderConfiguration configuration)
	{
		this.configuration = configuration;
	}

	public static class a_2
	{
		public ImageLoaderConfiguration.Builder builder;
		/** True: deny caching several sizes of one image in memory. */
		public boolean m;

		public a_2(Context context)
		{
			builder = new ImageLoaderConfiguration.Builder(context);
		}

		public a_2 a(int threadPoolSize)
		{
			builder.threadPoolSize(threadPoolSize);
			return this;
		}

		public a_2 a(c_2 generator)
		{
			builder.diskCacheFileNameGenerator(generator);
			return this;
		}

		public a_2 a(g order)
		{
			builder.tasksProcessingOrder(order.type);
			return this;
		}

		public g_2 a()
		{
			if (m)
				builder.denyCacheImageMultipleSizesInMemory();
			return new g_2(builder.build());
		}
	}
}
