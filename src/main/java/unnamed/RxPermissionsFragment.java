/*
 * A headless fragment that keeps a map from each permission to the PublishSubject waiting for its
 * answer. PermissionTransformer registers subjects and then calls requestPermissions.
 * onRequestPermissionsResult removes each answered subject, emits whether it was granted, and
 * completes it. isGranted and isRevoked query through the host activity, so the fragment must be
 * attached when they are called.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/**
 * Headless fragment that asks the system for permissions and hands each answer to the subject
 * waiting for that permission.
 */
public class RxPermissionsFragment extends Fragment {

    /**
     * Tells this fragment's results apart from other requests, which are ignored.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 42;
    private static final String TAG = "RxPermissions";

    /** Logs each request and answer when either flag is set. */
    public boolean logging;
    public boolean debug;

    /**
     * Holds at most one pending subject per permission. An entry exists only while the dialog for
     * that permission is unanswered.
     */
    private final Map<String, PublishSubject<Boolean>> subjects = new HashMap<>();

    public RxPermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the subjects map across configuration changes. Answers that
        // arrive after a rotation still reach their waiting subscribers.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestPermissions(@NonNull String[] permissions) {
        // Calls the framework's Fragment.requestPermissions with this fragment's request code.
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            // Removing the subject lets a later request for the same permission show a dialog
            // again.
            PublishSubject<Boolean> subject = subjects.remove(permissions[i]);
            if (subject == null) {
                Log.e(TAG, "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                return;
            }
            // Completing the subject right after its answer lets a concat over several subjects
            // move on to the next one.
            subject.onNext(grantResults[i] == PackageManager.PERMISSION_GRANTED);
            subject.onComplete();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isGranted(String permission) {
        // Asks the host activity directly, which requires API level M or above.
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevoked(String permission) {
        // Asks the package manager about this app's own package.
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    PublishSubject<Boolean> getSubjectByPermission(@NonNull String permission) {
        return subjects.get(permission);
    }

    void setSubjectForPermission(@NonNull String permission, @NonNull PublishSubject<Boolean> subject) {
        subjects.put(permission, subject);
    }

    void log(String message) {
        // Either flag turns on debug logging under TAG.
        if (logging || debug) {
            Log.d(TAG, message);
        }
    }
}
