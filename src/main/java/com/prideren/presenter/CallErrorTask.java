/*
 * Runnable that shows the calling-error string from resources on the presenter's view, passing
 * true to errorResult.
 */
package com.prideren.presenter;

import com.ixberia.browser.R;

class CallErrorTask implements Runnable {
   final CallPresenter presenter;

   CallErrorTask(CallPresenter presenter) {
      this.presenter = presenter;
   }

   public void run() {
      String tip = presenter.context.getResources().getString(R.string.err_calling);
      presenter.view.errorResult(tip, true);
   }
}
