/* Stand-in for Amplify Android (com.amplifyframework.auth.exceptions.SessionExpiredException): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.exceptions;

import com.amplifyframework.auth.AuthException;

public class SessionExpiredException extends AuthException {
  public SessionExpiredException(String message, String recoverySuggestion) {
    super(message, recoverySuggestion);
  }
}
