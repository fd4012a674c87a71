/* Stand-in for Amplify Android (com.amplifyframework.auth.result.AuthSignUpResult): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.result;

public final class AuthSignUpResult {
  private final boolean signUpComplete;
  private final String nextStep;
  private final String userId;

  public AuthSignUpResult(boolean signUpComplete, String nextStep, String userId) {
    this.signUpComplete = signUpComplete;
    this.nextStep = nextStep;
    this.userId = userId;
  }

  public boolean isSignUpComplete() {
    return signUpComplete;
  }

  public String getNextStep() {
    return nextStep;
  }

  public String getUserId() {
    return userId;
  }
}
