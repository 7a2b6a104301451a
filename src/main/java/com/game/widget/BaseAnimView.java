/*
 * Abstract view holding a simple animation state: 0 after construction, 1 once start runs, 2 after
 * pause, and 3 after setDone or finish; subclasses read it through isStarted and isDone.
 */
package com.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

abstract public class BaseAnimView extends View {
  
	private int state;
	
  public BaseAnimView(Context context)
  {
    super(context);
    state = 0;
  }

  protected boolean isDone() {
  	return state == 3;
  }
  
  protected boolean isStarted() {
  	return state == 1;
  }
  
  protected void setDone() {
  	state = 3;
  }
  
  protected void finish() {
  	setDone();
  }
  
  public void pause() {
  	state = 2;
  }
  
  protected void start() {
  	state = 1;
  }
  
  public BaseAnimView(Context context, AttributeSet attr)
  {
    super(context, attr);
    state = 0;
  }

}
