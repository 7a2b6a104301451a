package app.ui.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once a downward scroll shows the last item; setEnabled(false) stops
 * asking (no more pages). One request per time the end is reached.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private boolean enabled = true;
    private boolean loading;

    public LoadMoreListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // A new answer (more pages or none) ends the pending request.
        this.loading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only a downward scroll (dy > 0) asks for more. An upward scroll or a layout pass with no
        // movement never does.
        if (!enabled || loading || dy <= 0) {
            return;
        }
        int total = layoutManager.getItemCount();
        // total > 0 keeps an empty list from asking. The end is reached when, for example,
        // position 19 of 20 items is visible.
        if (total > 0 && layoutManager.findLastVisibleItemPosition() >= total - 1) {
            // Set before onLoadMore, so every later scroll is ignored until setEnabled answers the
            // request.
            loading = true;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
