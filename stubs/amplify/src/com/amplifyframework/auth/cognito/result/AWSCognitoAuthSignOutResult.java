/* Stand-in for Amplify Android (com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.cognito.result;

import com.amplifyframework.auth.AuthException;
import com.amplifyframework.auth.result.AuthSignOutResult;

public abstract class AWSCognitoAuthSignOutResult extends AuthSignOutResult {
  public static final class CompleteSignOut extends AWSCognitoAuthSignOutResult {}

  public static final class PartialSignOut extends AWSCognitoAuthSignOutResult {}

  public static final class FailedSignOut extends AWSCognitoAuthSignOutResult {
    public FailedSignOut(AuthException exception) {}
  }
}
