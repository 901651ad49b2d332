/*
 * Builds an uncommitted fragment transaction that hides the previous page, then adds the target
 * fragment to the container on first use or shows it again afterwards, so pages keep their state.
 */
package cn.valbefen.androidlib.utils.widget;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class FragmentPageChangeUtils {

    public static FragmentTransaction switchFragment(AppCompatActivity activity, Fragment lastFragment, @IdRes int containerID, Fragment fragment) {
        FragmentTransaction transaction = activity
                .getSupportFragmentManager()
                .beginTransaction();

        if (!fragment.isAdded()) {
            if (lastFragment != null) {
                transaction.hide(lastFragment);
            }
            // The tag is the class name, so two instances of one fragment class get the same tag.
            transaction.add(containerID, fragment, fragment.getClass().getName());
        } else {
            if (lastFragment != null) {
                transaction.hide(lastFragment);
            }
            transaction.show(fragment);
        }

        // Nothing is committed here; the caller must commit the returned transaction.
        return transaction;
    }

}
