package keyboard.ui.helpers;

import com.zenletor.keyboardtheme.MorSettingBar;

/**
 * Moves the bar's white dot one step on and runs again after a short delay.
 */
public class DotsAnimationRunnable implements Runnable
{
	public MorSettingBar bar;
	public long delay = 300;

	public DotsAnimationRunnable(MorSettingBar bar)
	{
		this.bar = bar;
	}

	@Override
	public void run()
	{
		bar.activeDot = (bar.activeDot + bar.dotStep) % bar.dotsCount;
		bar.invalidate();
		bar.handler.postDelayed(this, delay);
	}
}
