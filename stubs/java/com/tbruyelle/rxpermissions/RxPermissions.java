// Small working replacement for RxPermissions (RxJava 1), written from this app's callers.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Runtime permission requests as an Observable. request(..) emits one Boolean when subscribed:
 * true at once before Android 6 or when every permission is already granted; otherwise the system
 * prompt is shown through a headless fragment of the (Fragment)Activity and the answer is emitted,
 * true only if every permission was granted.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Activity mActivity;
    private PermissionsFragment mFragment;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (Build.VERSION.SDK_INT < 23 || allGranted(permissions)) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } else if (mActivity instanceof FragmentActivity) {
                    getFragment((FragmentActivity) mActivity).ask(permissions, subscriber);
                } else {
                    // A plain Activity gets the prompt, but its answer cannot be observed here.
                    ActivityCompat.requestPermissions(mActivity, permissions, 0);
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private PermissionsFragment getFragment(FragmentActivity activity) {
        if (mFragment == null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            mFragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
            if (mFragment == null) {
                mFragment = new PermissionsFragment();
                fragmentManager.beginTransaction().add(mFragment, TAG).commitAllowingStateLoss();
            }
        }
        return mFragment;
    }

    /**
     * Headless fragment that asks for the permissions and receives the answers. Requests made
     * before it is created are asked in onCreate.
     */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<Subscriber<? super Boolean>> mSubscribers = new SparseArray<>();
        private final List<String[]> mWaiting = new ArrayList<>();
        private final List<Integer> mWaitingCodes = new ArrayList<>();
        private int mNextCode = 1;
        private boolean mCreated;

        public PermissionsFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mCreated = true;
            for (int i = 0; i < mWaiting.size(); i++) {
                requestPermissions(mWaiting.get(i), mWaitingCodes.get(i));
            }
            mWaiting.clear();
            mWaitingCodes.clear();
        }

        void ask(String[] permissions, Subscriber<? super Boolean> subscriber) {
            int code = mNextCode++;
            mSubscribers.put(code, subscriber);
            if (mCreated) {
                requestPermissions(permissions, code);
            } else {
                mWaiting.add(permissions);
                mWaitingCodes.add(code);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            Subscriber<? super Boolean> subscriber = mSubscribers.get(requestCode);
            if (subscriber == null) return;
            mSubscribers.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) granted = false;
            }
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }
}
