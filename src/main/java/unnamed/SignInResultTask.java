/*
 * Holds a client and a response until run, which forwards both to the static zace.zaa call without
 * checking or changing either.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zace;
import com.google.android.gms.signin.internal.zaj;

/** Passes a sign-in response to the {@link zace} instance. */
public final class SignInResultTask implements Runnable {

  public final zace apiClient;
  public final zaj response;

  public SignInResultTask(zace apiClient, zaj response) {
    this.apiClient = apiClient;
    this.response = response;
  }

  @Override
  public void run() {
    zace.zaa(apiClient, response);
  }
}
