/*
 * Callback that the user-info observable calls when user info changes.
 */
package com.telvolia.account.observer;

public interface UserObserver {
    public void userInfoChanged();
}
