/* Stand-in for Amplify Android (com.amplifyframework.auth.result.step.AuthSignInStep): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.result.step;

public enum AuthSignInStep {
  CONFIRM_SIGN_IN_WITH_CUSTOM_CHALLENGE, CONFIRM_SIGN_IN_WITH_EMAIL_MFA_CODE, CONFIRM_SIGN_IN_WITH_OTP, DONE
}
