/* Stand-in for Amplify Android (com.amplifyframework.auth.cognito.AWSCognitoAuthSession): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.cognito;

import com.amplifyframework.auth.AuthSession;
import com.amplifyframework.auth.result.AuthSessionResult;

public final class AWSCognitoAuthSession extends AuthSession {
  private final AuthSessionResult<String> identityIdResult;
  /**
   * This is typed as Object here, whereas the real class types this result with Amplify's
   * AWSCredentials.
   */
  private final AuthSessionResult<Object> awsCredentialsResult;
  private final AuthSessionResult<AWSCognitoUserPoolTokens> userPoolTokensResult;

  public AWSCognitoAuthSession(boolean signedIn, AuthSessionResult<String> identityIdResult,
      AuthSessionResult<Object> awsCredentialsResult, AuthSessionResult<AWSCognitoUserPoolTokens> userPoolTokensResult) {
    super(signedIn);
    this.identityIdResult = identityIdResult;
    this.awsCredentialsResult = awsCredentialsResult;
    this.userPoolTokensResult = userPoolTokensResult;
  }

  public AuthSessionResult<String> getIdentityIdResult() {
    return identityIdResult;
  }

  public AuthSessionResult<Object> getAwsCredentialsResult() {
    return awsCredentialsResult;
  }

  public AuthSessionResult<AWSCognitoUserPoolTokens> getUserPoolTokensResult() {
    return userPoolTokensResult;
  }
}
