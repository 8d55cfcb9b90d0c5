// Stand-in for the image loader's display options: holds the library's DisplayImageOptions.
package c.f.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2
{
	public DisplayImageOptions options;

	public d_2(DisplayImageOptions options)
	{
		this.options = options;
	}

	public static class a_2
	{
		public DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		/** Drawable resource shown while loading (0: none). */
		public int a;
		/** Colour shown for an empty URI (0: none). */
		public int b;
		/** Colour shown when loading fails (0: none). */
		public int c_4;
		/** Cache in memory. */
		public boolean h;
		/** Cache on disk. */
		public boolean i;

		public a_2 a(boolean considerExifParams)
		{
			builder.considerExifParams(considerExifParams);
			return this;
		}

		public a_2 a(Bitmap.Config config)
		{
			builder.bitmapConfig(config);
			return this;
		}

		public d_2 a()
		{
			if (a != 0)
				builder.showImageOnLoading(a);
			if (b != 0)
				builder.showImageForEmptyUri(new ColorDrawable(b));
			if (c_4 != 0)
				builder.showImageOnFail(new ColorDrawable(c_4));
			builder.cacheInMemory(h);
			builder.cacheOnDisk(i);
			return new d_2(builder.build());
		}
	}
}
