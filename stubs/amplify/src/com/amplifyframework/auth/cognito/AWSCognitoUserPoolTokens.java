/* Stand-in for Amplify Android (com.amplifyframework.auth.cognito.AWSCognitoUserPoolTokens): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.cognito;

public final class AWSCognitoUserPoolTokens {
  private final String accessToken;
  private final String idToken;
  private final String refreshToken;

  public AWSCognitoUserPoolTokens(String accessToken, String idToken, String refreshToken) {
    this.accessToken = accessToken;
    this.idToken = idToken;
    this.refreshToken = refreshToken;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getIdToken() {
    return idToken;
  }

  public String getRefreshToken() {
    return refreshToken;
  }
}
