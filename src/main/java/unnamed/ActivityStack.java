/*
 * Keeps a process-wide stack of activities in creation order by listening to lifecycle callbacks.
 * Each created activity is pushed, and each destroyed one is removed from wherever it sits. Only
 * the create and destroy callbacks change the stack; the others do nothing. getPreviousActivity
 * reads that stack, so its answer is only as complete as the callbacks this instance has received.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Stack;

public final class ActivityStack implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared singleton; the stack fills only with the callbacks delivered to this instance.
     */
    public static final ActivityStack INSTANCE = new ActivityStack();
    public Stack<Activity> activities = new Stack<>();

    public HashSet<Class<?>> ignoredViewClasses = new HashSet<>();

    @Nullable
    public final Activity getPreviousActivity(Activity activity) {
        try {
            // With zero or one tracked activity there is nothing below, so the result is null; any
            // exception during lookup also yields null.
            if (this.activities.size() <= 1) {
                return null;
            }
            Activity previous = (Activity) this.activities.get(this.activities.size() - 2);
            try {
                // Defaults to the entry second from the top. If that is the given activity itself,
                // it steps to the entry below it. With [A, B] and A asked, A is at index 0 and the
                // size is 2, so B is returned.
                if (activity.equals(previous)) {
                    int indexOf = this.activities.indexOf(activity);
                    if (indexOf > 0) {
                        previous = (Activity) this.activities.get(indexOf - 1);
                    } else if (this.activities.size() == 2) {
                        previous = (Activity) this.activities.lastElement();
                    }
                }
            } catch (Exception e) {
            }
            return previous;
        } catch (Exception e2) {
            return null;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.activities.add(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        this.activities.remove(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
