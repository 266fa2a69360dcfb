// Stand-in for Google sign-in: builds the sign-in Intent and reads its result; no Google service is reached.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    /** Action of the sign-in Intent; whatever answers it returns GoogleSignInAccount.EXTRA_SERVER_AUTH_CODE. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        Intent intent = new Intent(ACTION_SIGN_IN);
        GoogleSignInOptions options = client.getOptions(Auth.GOOGLE_SIGN_IN_API);
        if (options != null) {
            intent.putExtra("idTokenClientId", options.idTokenClientId)
                    .putExtra("serverAuthCodeClientId", options.serverAuthCodeClientId)
                    .putExtra("email", options.email);
        }
        return intent;
    }

    /** Nothing is signed in here, so there is nothing to sign out. */
    public void signOut(GoogleApiClient client) {
    }

    /** A success only when the Intent carries a server auth code. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra(GoogleSignInAccount.EXTRA_SERVER_AUTH_CODE);
        return new GoogleSignInResult(code == null ? null : new GoogleSignInAccount(code));
    }
}
