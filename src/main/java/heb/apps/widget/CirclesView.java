/*
 * Draws a horizontally centred row of circles, with the one numbered circleSelectedNum filled dark
 * grey and the rest outlined in grey. Each setter stores its value and calls invalidate, so onDraw
 * repaints with it. Under RTL, draw position i shows number count-1-i.
 */
package heb.apps.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A page indicator: a row of circles, the selected one filled. With RTL the first circle is the
 * rightmost.
 */
public class CirclesView extends View {

	public enum DrawDirection {
		LTR, RTL
	}

	private int numOfCircles = 0;
	private int circleSelectedNum = 0;
	private DrawDirection drawDirection = DrawDirection.LTR;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 4f;
		float step = radius * 4;
		// The radius is a quarter of the height and the centres are four radii apart: for height
		// 40, 3 circles and width 200, x starts at (200 - 80) / 2 = 60.
		float x = (getWidth() - step * (numOfCircles - 1)) / 2;
		for (int i = 0; i < numOfCircles; i++) {
			int num = drawDirection == DrawDirection.LTR ? i : numOfCircles - 1 - i;
			paint.setStyle(num == circleSelectedNum ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(num == circleSelectedNum ? Color.DKGRAY : Color.GRAY);
			canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
		}
	}

	public void setNumOfCircles(int numOfCircles) {
		this.numOfCircles = numOfCircles;
		invalidate();
	}

	public void setCircleSelectedNum(int circleSelectedNum) {
		this.circleSelectedNum = circleSelectedNum;
		invalidate();
	}

	public void setDrawDirection(DrawDirection drawDirection) {
		this.drawDirection = drawDirection;
		invalidate();
	}
}
