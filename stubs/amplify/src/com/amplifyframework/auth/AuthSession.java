/* Stand-in for Amplify Android (com.amplifyframework.auth.AuthSession): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth;

public class AuthSession {
  private final boolean signedIn;

  public AuthSession(boolean signedIn) {
    this.signedIn = signedIn;
  }

  public boolean isSignedIn() {
    return signedIn;
  }
}
