/*
 * Turns each upstream item into one permission request through the fragment that requester holds,
 * and emits one Boolean for it. requestAll builds one answer stream per permission and
 * concatenates them in input order. buffer then gathers permissions.length answers into a list,
 * and the second flatMap reduces that list to a single value. State is shared through the
 * fragment's map of pending subjects. requestAll stores each new subject in that map before it
 * asks the system, so the result callback can find every subject it must answer.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

/**
 * Turns each upstream item into one request for all the permissions, emitting true when every
 * one of them is granted and false otherwise.
 */
public final class PermissionTransformer implements ObservableTransformer<Object, Boolean> {

    /**
     * Supplies the fragment whose subjects and system dialog serve every request.
     */
    public final RxPermissionRequester requester;
    /**
     * Must hold at least one permission; its length is also the buffer size.
     */
    public final String[] permissions;

    public PermissionTransformer(RxPermissionRequester requester, String[] permissions) {
        this.requester = requester;
        this.permissions = permissions;
    }

    @Override
    public ObservableSource<Boolean> apply(Observable<Object> upstream) {
        // This runs once, when the transformer is applied, not for each item. buffer needs a count
        // above zero.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        // Each trigger yields exactly one answer per permission, so the buffer that follows sees
        // one group per request.
        return upstream.flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object trigger) {
                        return requestAll();
                    }
                })
                .buffer(permissions.length)
                .flatMap(new Function<List<Boolean>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(List<Boolean> results) {
                        // A list with no answers yields no item, rather than true.
                        if (results.isEmpty()) {
                            return Observable.empty();
                        }
                        // Stops at the first denial. For example, [true, false, true] gives false
                        // at its second entry.
                        for (Boolean granted : results) {
                            if (!granted) {
                                return Observable.just(false);
                            }
                        }
                        return Observable.just(true);
                    }
                });
    }

    /**
     * One answer per permission, in order: granted and revoked ones at once, the others after
     * the system dialog, which is shown once for all of them.
     */
    private Observable<Boolean> requestAll() {
        // Answers that arrive later come through this fragment's subject map.
        RxPermissionsFragment fragment = requester.fragment;
        List<Observable<Boolean>> answers = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            fragment.log("Requesting permission " + permission);
            // Below Android M, permissions are granted at install time, so they count as granted
            // without any dialog.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || fragment.isGranted(permission)) {
                answers.add(Observable.just(true));
                continue;
            }
            // A permission revoked by policy cannot be granted from a dialog, so it answers false
            // at once.
            if (fragment.isRevoked(permission)) {
                answers.add(Observable.just(false));
                continue;
            }
            // An existing subject means a dialog for this permission is already pending. This
            // request waits on the same answer instead of asking again.
            PublishSubject<Boolean> subject = fragment.getSubjectByPermission(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                // The subject is registered before requestPermissions runs, so
                // onRequestPermissionsResult can find it.
                fragment.setSubjectForPermission(permission, subject);
            }
            answers.add(subject);
        }
        // One system dialog covers all new permissions. If every permission is granted, revoked or
        // already pending, no dialog is shown.
        if (!unrequested.isEmpty()) {
            fragment.log("requestPermissionsFromFragment " + unrequested);
            fragment.requestPermissions(unrequested.toArray(new String[0]));
        }
        // concat keeps the answers in the order the permissions were given. It moves to the next
        // subject only after the previous answer completes.
        return Observable.concat(answers);
    }
}
