package com.ixberia.base;

/**
 * Base of the MVP presenters. BaseAppActivity and BaseFragment call unsubscribe() and then
 * detachView() when their screen is destroyed; subclasses override them to cancel their pending
 * subscriptions and to drop the view they hold.
 */
public class BasePresenter {

    /**
     * The default hooks do nothing; a presenter holding a view or subscriptions must override
     * both.
     */
    public BasePresenter() {
    }

    /**
     * Cancels the subscriptions still running for this presenter.
     */
    protected void unsubscribe() {
    }

    /**
     * Drops the presenter's reference to its view.
     */
    protected void detachView() {
    }
}
