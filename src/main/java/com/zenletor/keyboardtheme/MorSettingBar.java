/*
 * Custom view that draws a horizontally centred row of dotsCount filled circles. The dot at index
 * activeDot is drawn in opaque white and the others in black at alpha 153 of 255. Measuring takes
 * the full offered width and a height of one dot diameter plus vertical padding. Every constructor
 * ends in init, which sets up the paints and posts DotsAnimationRunnable on the view's handler
 * through startAnimation.
 */
package com.zenletor.keyboardtheme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import keyboard.ui.helpers.DotsAnimationRunnable;

public class MorSettingBar extends View {

	/**
	 * Taken in onMeasure and used by onDraw to centre the row.
	 */
	public int viewWidth;
	public int viewHeight;

	public int dotsCount = 5;
	public float dotRadius;
	public Handler handler = new Handler();
	public int activeDot = 0;
	public Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public Runnable animateRunnable = new DotsAnimationRunnable(this);
	public int dotSpacing=4;
	public int dotStep=1;

	public MorSettingBar(Context context) {
		super(context);
		init(context);
	}

	public MorSettingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MorSettingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Setting activeDot to -1 highlights no dot until the runnable changes it. Removing pending
	 * callbacks first keeps repeated calls from queuing parallel runs.
	 */
	public void startAnimation(){
		activeDot=-1;
		handler.removeCallbacks(animateRunnable);
		handler.post(animateRunnable);
	}

	public final void init(Context context) {
		dotRadius = 10;
		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(Color.WHITE);
		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(Color.argb(153,0,0,0));
		startAnimation();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With 5 dots, radius 10 and spacing 4, the row is 5*20 + 4*4 = 116. A 200 px view gives a
		// first centre x of 52, then steps of 24.
		float cx = (viewWidth - ((dotRadius * 2 * dotsCount) + (dotSpacing *
				(dotsCount - 1)))) / 2 + dotRadius;
		float cy = viewHeight / 2;

		for (int i = 0; i < dotsCount; i++) {
			float radius;
			Paint paint;
			if (i == activeDot){
				radius = dotRadius;
				paint = activePaint;
			}
			else{                    
				radius = dotRadius;   
				paint = inactivePaint;
			}
			canvas.drawCircle(cx, cy, radius, paint);
			cx += dotRadius *2 + dotSpacing;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		// With radius 10 and no padding the view measures 20 px tall, whatever the height spec
		// asks for.
		viewHeight = getPaddingTop() + ((int)dotRadius * 2) + getPaddingBottom();
		setMeasuredDimension(viewWidth, viewHeight);
	}

	public void setDotsCount(int count) {
		this.dotsCount = count;
	}

}
