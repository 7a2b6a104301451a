/*
 * Action1 over Boolean that discards its value; its call has no effect.
 */
package com.prideren.service;

import rx.functions.Action1;

class SilentBooleanAction implements Action1<Boolean> {
        final YTService service;

        SilentBooleanAction(YTService service) {
            this.service = service;
        }

        @Override
        public void call(Boolean b) {
        }
    }
