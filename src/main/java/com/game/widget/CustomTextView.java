/*
 * TextView that shrinks its font on every draw until the text, wrapped to the padded width, fits
 * the view height. autoFitText steps the size down one unit at a time from a starting maximum,
 * estimating height as line count times line height, and stops at the first fitting size or at the
 * minimum of 8. setReDraw chooses whether the start is the current size or the fixed base size.
 */
package com.game.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {

	private Paint paint;
	/**
	 * widget 基本字体大小
	 */
	private float baseTextSize;
	/**
	 * widget 最小字体大小
	 */
	private float minTextSize;
	
	private static float DEFAULT_MIN_TEXT_SIZE = 8f;   // 文字自适应最小字体
	private static float DEFAULT_MAX_TEXT_SIZE = 80f;  // 文字最大字体
	/**
	 * When true, fitting restarts from the current size, so the text can only shrink further; when
	 * false, it restarts from baseTextSize on every draw.
	 */
	private boolean reDraw = false;
	
	public CustomTextView(Context context) {
		super(context);
		init();
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/*-----------------------------------------------------------------------------------------------
	 * 计算合适的文字大小
	 * 功能描述：
	 * <p>
	 *    计算合适的字体大小
	 * </p>
	 */
	private void autoFitText(String content, int viewWidth, int viewHeight,
			float maxTextSize) {
		// Before layout the width is 0; returning here avoids dividing by the available width
		// below.
		if (viewWidth <= 0) {
			return;
		}
		// 可用宽度 = 传进的宽度减去左右内边距
		int maxWidth = viewWidth - getPaddingLeft() - getPaddingRight();
		float size = maxTextSize;
		
		float scaleDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
		paint.setTextSize(size * scaleDensity);

		while (size > minTextSize) {
			size--;
			Paint.FontMetrics fm = paint.getFontMetrics();
			double textHeight = Math.ceil(fm.descent - fm.top) + 2;
			// Example: 500 px of text in a 200 px available width gives 3 lines; at 40 px per line
			// that is 120 px, which is compared with the view height.
			double lineNum = Math
					.ceil(paint.measureText(content) / maxWidth);
						
			double totalHeight = lineNum * textHeight * 1.0;
			if (totalHeight <= viewHeight) {
				break;
			}
			if (size <= minTextSize) {
				size = minTextSize;
				break;
			}
			
			paint.setTextSize(size * scaleDensity);
		}

		setTextSize(size);
	}

	/*-----------------------------------------------------------------------------------------------
	 * 初始化
	 * 功能描述：
	 * <p>
	 *    初始化
	 * </p>
	 */
	private void init() {
		paint = new Paint();	
		paint.set(this.getPaint());
		baseTextSize = getTextSize();
		// baseTextSize is raised to at least 80, so a smaller size from XML does not lower the
		// starting point.
		if(baseTextSize <= DEFAULT_MAX_TEXT_SIZE){
			baseTextSize = DEFAULT_MAX_TEXT_SIZE;
		}
		minTextSize = DEFAULT_MIN_TEXT_SIZE;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		
		if(reDraw){
			autoFitText(this.getText().toString(), this.getWidth(),
					this.getHeight(), getTextSize());
		} else {
			autoFitText(this.getText().toString(), this.getWidth(),
					this.getHeight(), baseTextSize);
		}
	
	}

	/*-----------------------------------------------------------------------------------------------
	 * setReDraw
	 * 字体大小是否使用当前值
	 * 功能描述：
	 * <p>
	 *    设置字体大小是否使用当前值
	 * </p>
	 */
	public void setReDraw(boolean reDraw)
	{
		this.reDraw = reDraw;
	}
}
