/*
 * Holds a single integer counter for a CounterView and tells the view after each change. setCount,
 * reset and increment report onCountChanged, while decrement reports onCountDecreased instead.
 * Once release has run, changes still update the count but reach no view.
 */
package app.game.study;

import android.content.Context;

import app.view.CounterView;

import com.game.base.BasePresenter;

public class CounterPresenter extends BasePresenter {
    private CounterView view;
    private Context context;

    private int count = 0;

    public CounterPresenter(Context context, CounterView view) {
        this.context = context;
        this.view = view;
    }

    public void setCount(int count) {
        this.count = count;
        if (this.view != null)
            this.view.onCountChanged();
    }

    public void reset() {
        this.count = 0;
        if (this.view != null)
            this.view.onCountChanged();
    }

    public int getCount() {
        return this.count;
    }

    public void decrement() {
        this.count -= 1;
        if (this.view != null)
            this.view.onCountDecreased();
    }

    public void increment() {
        this.count += 1;
        if (this.view != null)
            this.view.onCountChanged();
    }

    @Override
    protected void destroy() {
    }

    @Override
    protected void release() {
        // Dropping the view here is why every mutator checks it for null before notifying.
        this.view = null;
    }
}
