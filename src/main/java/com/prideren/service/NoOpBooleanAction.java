/*
 * Action1 over Boolean whose call ignores its argument and has no effect.
 */
package com.prideren.service;

import rx.functions.Action1;

class NoOpBooleanAction implements Action1<Boolean> {
        final YTService service;

        NoOpBooleanAction(YTService service) {
            this.service = service;
        }

        @Override
        public void call(Boolean aBoolean){
        }
    }
