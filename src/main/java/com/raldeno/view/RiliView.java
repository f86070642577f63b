package com.raldeno.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Month calendar: a row of weekday names, then the days of the shown month in a 7-column grid
 * (weeks start on Sunday). It opens on the current month. Tapping a day reports that date, at
 * 00:00, to the OnItemClickListener.
 */
public class RiliView extends View {

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int ROWS = 7;
	/** First day of the shown month. */
	private Calendar month = Calendar.getInstance();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnItemClickListener onItemClickListener;

	public RiliView(Context context) {
		super(context);
		init();
	}

	public RiliView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.set(Calendar.HOUR_OF_DAY, 0);
		month.set(Calendar.MINUTE, 0);
		month.set(Calendar.SECOND, 0);
		month.set(Calendar.MILLISECOND, 0);
		paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** The shown month as "yyyy-MM". */
	public String getYearAndmonth() {
		return new SimpleDateFormat("yyyy-MM").format(month.getTime());
	}

	/** Shows the previous month and returns it as "yyyy-MM". */
	public String clickLeftMonth() {
		month.add(Calendar.MONTH, -1);
		invalidate();
		return getYearAndmonth();
	}

	/** Shows the next month and returns it as "yyyy-MM". */
	public String clickRightMonth() {
		month.add(Calendar.MONTH, 1);
		invalidate();
		return getYearAndmonth();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void OnItemClick(Date date);
	}

	/** Grid cells before day 1: 0 when the month starts on a Sunday. */
	private int firstCell() {
		return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Square cells unless the layout fixes the height.
		setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 7f;
		float cellHeight = getHeight() / (float) ROWS;
		float baseline = (cellHeight - paint.ascent() - paint.descent()) / 2;
		paint.setColor(Color.GRAY);
		for (int col = 0; col < 7; col++) {
			canvas.drawText(WEEK[col], cellWidth * col + cellWidth / 2, baseline, paint);
		}
		paint.setColor(Color.BLACK);
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			int cell = firstCell() + day - 1;
			int row = cell / 7 + 1;
			int col = cell % 7;
			canvas.drawText(String.valueOf(day), cellWidth * col + cellWidth / 2,
					cellHeight * row + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_UP:
			int col = (int) (event.getX() / (getWidth() / 7f));
			int row = (int) (event.getY() / (getHeight() / (float) ROWS));
			int day = (row - 1) * 7 + col - firstCell() + 1;
			// The weekday row and the empty cells around the month report nothing.
			if (row >= 1 && col < 7 && day >= 1
					&& day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)
					&& onItemClickListener != null) {
				Calendar date = (Calendar) month.clone();
				date.set(Calendar.DAY_OF_MONTH, day);
				onItemClickListener.OnItemClick(date.getTime());
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
