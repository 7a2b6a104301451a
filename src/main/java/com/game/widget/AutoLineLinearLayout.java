package com.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * Lays children out left to right and wraps to a new row once the summed widths plus the 8 px gaps
 * reach the given width.
 */
public class AutoLineLinearLayout extends LinearLayout {
	
	/*
	    Cached computation results for each child view.
	*/
	private class ChildBounds { 
		/**
		 * Bounds worked out in onMeasure and read back in onLayout.
		 */
		int left,top,right,bottom;
	}
	
	Hashtable childBounds = new Hashtable();
	
	int curLeft,curRight,rowTop,curBottom;
	
  public AutoLineLinearLayout(Context context) 
  {
    super(context);
  }
  public AutoLineLinearLayout(Context context, AttributeSet attrs) 
  {
    super(context, attrs);
  }
  public AutoLineLinearLayout(Context context, 
      int defStyleAttr, int defStyleRes) 
  {
    super(context);
  }
  
  /**
   * Left edge of a child is the padding plus the widths of earlier children in its row plus 8 px
   * each. Example: widths 40 and 30, padding 0, gives lefts 0, 48 and 86.
   */
  public int computeChildLeft(int pos, int index) 
  {
  	if(pos > 0)
  	{
  		int childWidth = getChildAt(index -1).getMeasuredWidth();
  		return computeChildLeft(pos -1, index-1)+ childWidth + 8;//设置item视图间的水平间距
  	}
  	else
  		return getPaddingLeft();
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() 
  {
    return new LayoutParams(0, 0);
  }

	/**
	   * @param changed this is a new size or position for this view
	   * @param left Left position, relative to parent
	   * @param top Top position, relative to parent
	   * @param right Right position, relative to parent
	   * @param bottom Bottom position, relative to parent
	   */
		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			// A child measured after the last onMeasure has no bounds and is logged instead of
			// laid out.
			final int count = getChildCount();
			for (int i=0; i<count; i++) 
			{
				View child = this.getChildAt(i);
				ChildBounds childBound = 
										(ChildBounds)childBounds.get(child);
				if(childBound == null) {
					Log.i("MyLayout", "error");
				}
				else
					child.layout(childBound.left, childBound.top, 
						           childBound.right, childBound.bottom);
			}
		}

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    View child = null;
    
    int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
    
    int count = this.getChildCount();
    
    this.curLeft = 0;
    this.curRight = 0;
    // First row starts 5 px down.
    this.rowTop = 5;//改变上下距离
    this.curBottom= 0;
    
    int lineWidth = 0;
    int curx = 0;
    int curRowTop =0;
    for(int i = 0; i < count; i++)
    {
    	int itemWidth = 0,itemHeight = 0;
    	
      child = this.getChildAt(i);
      // Children are measured unspecified, so they take their wanted size whatever the parent
      // allows.
      child.measure(0,0);
      itemWidth 
          = child.getMeasuredWidth();
      itemHeight 
          = child.getMeasuredHeight();
      
      lineWidth += itemWidth;
      
      ChildBounds cb 
                 = new ChildBounds();
      //计算 left and right
      this.curLeft = this.computeChildLeft(
             i - curx, i);
      
      this.curRight = this.curLeft + child.getMeasuredWidth();
       
      // The child that overflows starts the next row at x 0; its row top is the previous top plus
      // its own height plus 5.
      if(lineWidth + 8 * (i - curx) >= measureWidth) 
      {
        this.curLeft = 0;
        this.curRight = this.curLeft + child.getMeasuredWidth();
        curx = i; 
        this.rowTop = curRowTop + itemHeight + 5;//行间距
        
        //重置
        lineWidth = itemWidth;
      }
      
      this.curBottom = this.rowTop 
                       + child.getMeasuredHeight();
      curRowTop = rowTop;
      cb.left = curLeft;
      // Every child is drawn 3 px below its row top.
      cb.top = curRowTop +3;
      cb.right = curRight;
      cb.bottom = curBottom;
      
      childBounds.put(child, cb);
    }
    
    //设置AutoLinerLayout尺寸   y值为控件拓展高度  curBottom
    this.setMeasuredDimension(measureWidth, this.curBottom);
  }
}
