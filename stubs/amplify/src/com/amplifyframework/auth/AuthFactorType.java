/* Stand-in for Amplify Android (com.amplifyframework.auth.AuthFactorType): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth;

public enum AuthFactorType {
  PASSWORD, PASSWORD_SRP, EMAIL_OTP, SMS_OTP, WEB_AUTHN
}
