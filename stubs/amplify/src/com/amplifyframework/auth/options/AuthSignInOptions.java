/* Stand-in for Amplify Android (com.amplifyframework.auth.options.AuthSignInOptions): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.options;

public class AuthSignInOptions {}
