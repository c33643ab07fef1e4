package com.telmelor.lib.account.login;

/**
 * Result of a Facebook or Google sign-in: the service's name ("facebook", "google") and the
 * signed-in user as JSON.
 */
public interface LoginCallback {
    void onResult(String type, String info);
}
