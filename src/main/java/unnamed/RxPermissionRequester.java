/*
 * Requests runtime permissions through a headless RxPermissionsFragment attached to the activity
 * under the tag RxPermissions. The constructor reuses a fragment already carrying that tag or adds
 * a new one, and request returns an Observable of the single TRIGGER object composed with a
 * PermissionTransformer for the given permissions.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

public final class RxPermissionRequester {
   public RxPermissionsFragment fragment;
   /** The same fragment as {@link #fragment}, under the names callers use. */
   public RxPermissionsFragment permissionsFragment, config, delegate;
   public static final Object TRIGGER = new Object();

   public RxPermissionRequester(@NonNull Activity activity) {
      RxPermissionsFragment existing = (RxPermissionsFragment)activity.getFragmentManager().findFragmentByTag("RxPermissions");
      if (existing == null) {
         existing = new RxPermissionsFragment();
         FragmentManager fragmentManager = activity.getFragmentManager();
         fragmentManager.beginTransaction().add(existing, "RxPermissions").commitAllowingStateLoss();
         // Running pending transactions attaches the fragment before the constructor returns, so a
         // second requester on the same activity finds it by tag instead of adding another.
         fragmentManager.executePendingTransactions();
      }

      this.fragment = this.permissionsFragment = this.config = this.delegate = existing;
   }

   public final Observable<Boolean> request(String... permissions) {
      return Observable.just(TRIGGER).compose(new PermissionTransformer(this, permissions));
   }

   /** Same as {@link #request(String...)}. */
   public final Observable<Boolean> permissions(String... permissions) {
      return request(permissions);
   }

   /** Same as {@link #request(String...)}. */
   public final Observable<Boolean> requester(String... permissions) {
      return request(permissions);
   }
}
