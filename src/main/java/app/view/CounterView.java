package app.view;

/**
 * Screen side of CounterPresenter: told whenever the page count moves.
 */
public interface CounterView {
    void onCountChanged();

    void onCountDecreased();
}
