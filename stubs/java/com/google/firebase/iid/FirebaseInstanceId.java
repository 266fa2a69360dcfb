// Stand-in for Firebase instance id: there is no push registration here, so no token.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** Null, as before a registration has given a token. */
    public String getToken() {
        return null;
    }
}
