/* Stand-in for Amplify Android (com.amplifyframework.auth.AuthCategory): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth;

import com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult;
import com.amplifyframework.auth.options.AuthFetchSessionOptions;
import com.amplifyframework.auth.options.AuthSignInOptions;
import com.amplifyframework.auth.options.AuthSignOutOptions;
import com.amplifyframework.auth.options.AuthSignUpOptions;
import com.amplifyframework.auth.result.AuthSignInResult;
import com.amplifyframework.auth.result.AuthSignOutResult;
import com.amplifyframework.auth.result.AuthSignUpResult;
import com.amplifyframework.core.Consumer;

/** Amplify.Auth: with no auth plugin configured, each call ends in its error callback. */
public final class AuthCategory {
  private static AuthException notConfigured() {
    return new AuthException("Auth category is not configured.", "Amplify is not served in this build.");
  }

  /**
   * Each method up to autoSignIn ignores its arguments and only calls onError, whereas the real
   * category with a configured Cognito plugin can call onSuccess.
   */
  public void fetchAuthSession(Consumer<AuthSession> onSuccess, Consumer<AuthException> onError) {
    onError.accept(notConfigured());
  }

  public void fetchAuthSession(AuthFetchSessionOptions options, Consumer<AuthSession> onSuccess,
      Consumer<AuthException> onError) {
    onError.accept(notConfigured());
  }

  public void signUp(String username, String password, AuthSignUpOptions options,
      Consumer<AuthSignUpResult> onSuccess, Consumer<AuthException> onError) {
    onError.accept(notConfigured());
  }

  public void confirmSignUp(String username, String code, Consumer<AuthSignUpResult> onSuccess,
      Consumer<AuthException> onError) {
    onError.accept(notConfigured());
  }

  public void resendSignUpCode(String username, Consumer<AuthCodeDeliveryDetails> onSuccess,
      Consumer<AuthException> onError) {
    onError.accept(notConfigured());
  }

  public void signIn(String username, String password, AuthSignInOptions options,
      Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
    onError.accept(notConfigured());
  }

  public void confirmSignIn(String challengeResponse, Consumer<AuthSignInResult> onSuccess,
      Consumer<AuthException> onError) {
    onError.accept(notConfigured());
  }

  public void autoSignIn(Consumer<AuthSignInResult> onSuccess, Consumer<AuthException> onError) {
    onError.accept(notConfigured());
  }

  /**
   * Real signOut can complete with CompleteSignOut; this one always gives FailedSignOut.
   */
  public void signOut(AuthSignOutOptions options, Consumer<AuthSignOutResult> onComplete) {
    onComplete.accept(new AWSCognitoAuthSignOutResult.FailedSignOut(notConfigured()));
  }
}
