/* Stand-in for Amplify Android (com.amplifyframework.auth.AuthUserAttribute): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth;

public final class AuthUserAttribute {
  public AuthUserAttribute(AuthUserAttributeKey key, String value) {}
}
