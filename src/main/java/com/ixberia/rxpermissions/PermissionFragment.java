package com.ixberia.rxpermissions;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.zenvalix.broadcast.IdGenerator;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Headless fragment that asks for permissions and passes the user's answer to the waiting
 * Observable of PermissionManager.request.
 */
public class PermissionFragment extends Fragment {
    private final Map<Integer, PublishSubject<Boolean>> pending = new HashMap<>();

    Observable<Boolean> request(String[] permissions) {
        int requestCode = IdGenerator.nextId();
        PublishSubject<Boolean> subject = PublishSubject.create();
        pending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PublishSubject<Boolean> subject = pending.remove(requestCode);
        if (subject == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        subject.onNext(granted);
        subject.onCompleted();
    }
}
