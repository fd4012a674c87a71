/* Stand-in for Amplify Android (com.amplifyframework.AmplifyException): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework;

public class AmplifyException extends Exception {
  public AmplifyException(String message, String recoverySuggestion) {
    super(message + " " + recoverySuggestion);
  }
}
