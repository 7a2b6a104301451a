package com.ixberia.rxpermissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenvalix.broadcast.IdGenerator;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Headless fragment that asks for permissions and passes the user's answer to the waiting
 * Observable of PermissionManager.request. Requests made before it is created are asked for as
 * soon as it is, unless its activity is finishing by then.
 */
public class PermissionFragment extends Fragment {
    /**
     * Subjects waiting for an answer, by request code. Each is removed when its result arrives, so
     * it emits only once.
     */
    private final Map<Integer, PublishSubject<Boolean>> pending = new HashMap<>();
    /**
     * Requests made before the fragment was added; onCreate asks for them.
     */
    private final Map<Integer, String[]> waiting = new HashMap<>();

    Observable<Boolean> request(String[] permissions) {
        int requestCode = IdGenerator.nextId();
        PublishSubject<Boolean> subject = PublishSubject.create();
        // Registered before asking, so every answer finds its subject.
        pending.put(requestCode, subject);
        if (isAdded()) {
            requestPermissions(permissions, requestCode);
        } else {
            waiting.put(requestCode, permissions);
        }
        // A PublishSubject emits only to those already subscribed. A subscriber that comes after
        // the answer gets completion only.
        return subject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Map.Entry<Integer, String[]> request : waiting.entrySet()) {
            if (getActivity().isFinishing()) {
                // As in PermissionManager.request, a finishing activity asks nothing: refused.
                onRequestPermissionsResult(request.getKey(), request.getValue(), new int[0]);
            } else {
                requestPermissions(request.getValue(), request.getKey());
            }
        }
        waiting.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PublishSubject<Boolean> subject = pending.remove(requestCode);
        // Unknown or already answered codes are ignored.
        if (subject == null) {
            return;
        }
        // Granted only when there is at least one result and every result is granted. An empty
        // array, as from an interrupted request, means refused.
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
