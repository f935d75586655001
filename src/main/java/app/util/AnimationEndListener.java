package app.util;

import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener
{
	public final AnimationCallback callback;

	public AnimationEndListener(AnimationCallback callback)
	{
		this.callback = callback;
	}

	public void onAnimationStart(Animation animation)
	{
	}

	public void onAnimationEnd(Animation animation)
	{
		callback.onStep(0, 10);
	}

	public void onAnimationRepeat(Animation animation)
	{
	}
}
