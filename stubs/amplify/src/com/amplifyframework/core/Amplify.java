/* Stand-in for Amplify Android (com.amplifyframework.core.Amplify): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.core;

import android.content.Context;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.auth.AuthCategory;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;

/**
 * Amplify's entry point. Nothing here reaches a Cognito user pool: configure finds no configuration and
 * every Auth call reports an AuthException.
 */
public final class Amplify {
  public static final AuthCategory Auth = new AuthCategory();

  private Amplify() {}

  public static void addPlugin(AWSCognitoAuthPlugin plugin) {}

  public static void configure(Context context) throws AmplifyException {
    throw new AmplifyException("No amplifyconfiguration is available.", "Amplify is not served in this build.");
  }

  public static final class AlreadyConfiguredException extends AmplifyException {
    public AlreadyConfiguredException(String message, String recoverySuggestion) {
      super(message, recoverySuggestion);
    }
  }
}
