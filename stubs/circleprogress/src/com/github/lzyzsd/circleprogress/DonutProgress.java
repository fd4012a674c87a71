// Stand-in for the circleprogress library's com.github.lzyzsd.circleprogress.DonutProgress with its
// float progress API (the served circleprogress 1.1.0 takes int progress): a ring whose finished
// part is progress / max of the circle, with the settings the app makes.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
  private float progress = 0f;
  private int max = 100;
  private int finishedStrokeColor = Color.rgb(66, 145, 241);
  private int unfinishedStrokeColor = Color.rgb(204, 204, 204);
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF oval = new RectF();

  public DonutProgress(Context context) {
    this(context, null);
  }

  public DonutProgress(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
  }

  public float getProgress() {
    return progress;
  }

  /** Kept between 0 and max. */
  public void setProgress(float progress) {
    this.progress = Math.max(0f, Math.min(progress, max));
    invalidate();
  }

  public int getMax() {
    return max;
  }

  public void setMax(int max) {
    if (max > 0) {
      this.max = max;
      invalidate();
    }
  }

  public int getFinishedStrokeColor() {
    return finishedStrokeColor;
  }

  public void setFinishedStrokeColor(int color) {
    finishedStrokeColor = color;
    invalidate();
  }

  public int getUnfinishedStrokeColor() {
    return unfinishedStrokeColor;
  }

  public void setUnfinishedStrokeColor(int color) {
    unfinishedStrokeColor = color;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float stroke = Math.min(getWidth(), getHeight()) / 10f;
    paint.setStrokeWidth(stroke);
    oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
    float sweep = progress / max * 360f;
    paint.setColor(unfinishedStrokeColor);
    canvas.drawArc(oval, -90f + sweep, 360f - sweep, false, paint);
    paint.setColor(finishedStrokeColor);
    canvas.drawArc(oval, -90f, sweep, false, paint);
  }
}
