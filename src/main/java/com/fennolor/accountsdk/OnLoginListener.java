/*
 * Login result callbacks: completion with the user JSON, an error, or cancellation.
 */
package com.fennolor.accountsdk;

import org.json.JSONObject;

public interface OnLoginListener {

    void onComplete(final JSONObject values);

    void onError(Exception e);

    void onCancel();

}
