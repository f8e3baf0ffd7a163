// Stand-in for RxPermissions 2 (not served by any registry): runtime permission requests as an RxJava 2 Observable.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            RxPermissionsFragment headless = headless();
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> toRequest = new ArrayList<>();
            for (String permission : permissions) {
                // A permission revoked by device policy is requested like any other here, whereas
                // the library reports it as denied at once without asking.
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                    results.add(Observable.just(new Permission(permission, true, false)));
                    continue;
                }
                PublishSubject<Permission> subject = headless.subjects.get(permission);
                if (subject == null) {
                    subject = PublishSubject.create();
                    headless.subjects.put(permission, subject);
                    toRequest.add(permission);
                }
                results.add(subject);
            }
            if (!toRequest.isEmpty()) headless.requestPermissions(toRequest.toArray(new String[0]), 42);
            return Observable.concat(results);
        });
    }

    private RxPermissionsFragment headless() {
        FragmentManager manager = fragment.getChildFragmentManager();
        RxPermissionsFragment headless = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (headless == null) {
            headless = new RxPermissionsFragment();
            manager.beginTransaction().add(headless, TAG).commitNow();
        }
        return headless;
    }
}
