/* Stand-in for Amplify Android (com.amplifyframework.auth.result.AuthSignInResult): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.result;

import com.amplifyframework.auth.result.step.AuthNextSignInStep;

public final class AuthSignInResult {
  private final AuthNextSignInStep nextStep;

  public AuthSignInResult(AuthNextSignInStep nextStep) {
    this.nextStep = nextStep;
  }

  public AuthNextSignInStep getNextStep() {
    return nextStep;
  }
}
