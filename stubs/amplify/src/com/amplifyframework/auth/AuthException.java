/* Stand-in for Amplify Android (com.amplifyframework.auth.AuthException): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth;

import com.amplifyframework.AmplifyException;

public class AuthException extends AmplifyException {
  public AuthException(String message, String recoverySuggestion) {
    super(message, recoverySuggestion);
  }
}
