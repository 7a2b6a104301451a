/*
 * Teardown hooks that the base activity and fragment call, destroy before release.
 */
package com.game.base;

public abstract class BasePresenter {
    protected abstract void release() ;
    protected abstract void destroy();
}
