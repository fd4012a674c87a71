/* Stand-in for Amplify Android (com.amplifyframework.auth.AuthUserAttributeKey): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth;

public final class AuthUserAttributeKey {
  public static AuthUserAttributeKey email() {
    return new AuthUserAttributeKey();
  }

  public static AuthUserAttributeKey givenName() {
    return new AuthUserAttributeKey();
  }

  public static AuthUserAttributeKey familyName() {
    return new AuthUserAttributeKey();
  }
}
