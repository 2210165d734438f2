/*
 * Unchecked exception for JSON parse failures, built from a message, a cause, or both, so callers
 * need not declare it.
 */
package com.google.jr;

public class JsonParseException extends RuntimeException {
    static final long serialVersionUID = -4086729973971783390L;

    public JsonParseException(String msg) {
        super(msg);
    }

    public JsonParseException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
