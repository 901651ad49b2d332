/*
 * Declares a client that can connect and that accepts a sign-in response given as a zad.
 */
package unnamed;

import com.google.android.gms.signin.internal.zad;

public interface SignInClient extends ApiClient {
    void connect();

    void onSignInResponse(zad response);
}
