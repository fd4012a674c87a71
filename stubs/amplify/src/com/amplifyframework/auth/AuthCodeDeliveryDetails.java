/* Stand-in for Amplify Android (com.amplifyframework.auth.AuthCodeDeliveryDetails): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth;

public final class AuthCodeDeliveryDetails {}
