package com.solsalor.playroom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Clock face with an hour and a minute hand, drawn at the time last set. The hour hand moves on
 * towards the next hour as the minutes pass.
 */
public class CustomAnalogClock extends View {
	private int Hour = 12;
	private int Minutes = 0;
	private Paint FacePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint HandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CustomAnalogClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		FacePaint.setColor(Color.WHITE);
		HandPaint.setColor(Color.BLACK);
		HandPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void SetTime(int hour, int minutes) {
		Hour = hour;
		Minutes = minutes;
	}

	public void SetHour(int hour) {
		Hour = hour;
	}

	public void SetMinutes(int minutes) {
		Minutes = minutes;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float radius = Math.min(centerX, centerY);

		canvas.drawCircle(centerX, centerY, radius, FacePaint);
		// a mark for each hour
		for (int hour = 0; hour < 12; hour++)
			DrawLine(canvas, centerX, centerY, radius * 0.85f, radius, hour * 30, radius * 0.03f);

		// 30 degrees an hour and half a degree a minute; 6 degrees a minute
		DrawLine(canvas, centerX, centerY, 0, radius * 0.5f, (Hour % 12) * 30 + Minutes / 2f, radius * 0.08f);
		DrawLine(canvas, centerX, centerY, 0, radius * 0.8f, Minutes * 6, radius * 0.04f);
	}

	/**
	 * Draws along the ray at the given degrees clockwise from 12, from one distance off the
	 * centre to another.
	 */
	private void DrawLine(Canvas canvas, float centerX, float centerY, float from, float to, float degrees, float width) {
		double radians = Math.toRadians(degrees);
		float sin = (float) Math.sin(radians);
		float cos = (float) Math.cos(radians);
		HandPaint.setStrokeWidth(width);
		canvas.drawLine(centerX + from * sin, centerY - from * cos, centerX + to * sin, centerY - to * cos, HandPaint);
	}
}
