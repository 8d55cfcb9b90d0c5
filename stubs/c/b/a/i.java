// Stand-in for the rating-dialog library: a dialog with a title and a five-star RatingBar in
// the builder's colours on a light background; the rating the user picks goes to the builder's
// listener t.
package c.b.a;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class i extends Dialog implements RatingBar.OnRatingBarChangeListener
{
	public a_2 builder;

	public i(Context context, a_2 builder)
	{
		super(context);
		this.builder = builder;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		Context context = getContext();
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(padding, padding, padding, padding);

		TextView title = new TextView(context);
		title.setText(builder.b);
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(context.getResources().getColor(builder.l));
		layout.addView(title);

		RatingBar ratingBar = new RatingBar(context);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);
		if (Build.VERSION.SDK_INT >= 21)
		{
			ratingBar.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(builder.m)));
			ratingBar.setProgressBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(builder.k)));
		}
		ratingBar.setOnRatingBarChangeListener(this);
		layout.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(layout);
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
	{
		if (fromUser)
		{
			builder.t.a(this, rating, rating >= builder.w);
			dismiss();
		}
	}

	/** Receives the rating the user picked. */
	public interface c
	{
		void a(i dialog, float rating, boolean thresholdCleared);
	}

	public static class a_2
	{
		public Context a;
		/** Title. */
		public String b;
		/** Store page URL. */
		public String e;
		/** Colour resource ids: j positive/accent, k empty stars, l title text, m filled stars. */
		public int j;
		public int k;
		public int l;
		public int m;
		public c t;
		public int v;
		/** Threshold: a rating at or above it clears it. */
		public int w;

		public a_2(Context context)
		{
			a = context;
		}
	}
}
