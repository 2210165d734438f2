/*
 * Receives the result of a sign-in: an AuthorInfo, an error code and message, or a cancel.
 */
package com.zalvobex.lib.callback;

import com.zalvobex.lib.author.AuthorInfo;

public interface AuthorCallback {

    void authorSuccess(AuthorInfo info);

    void authorFailed(int code,String error);

    void authorCanceled();
}
