package com.google.jr;

/** Signals that a data format error has occurred.
 */
public class JrFormatException extends Exception {

    /**
     * Constructs a <code>JrFormatException</code> with no
     * detail message.
     */
    public JrFormatException() {
    }

    /**
     * Constructs a <code>JrFormatException</code> with the
     * specified detail message.
     *
     * @param s the detail message
     */
    public JrFormatException(String s) {
        super(s);
    }

    /**
     * Constructs a <code>JrFormatException</code> with the
     * specified detail message and root cause.
     *
     * @param s the detail message
     * @param cause the original exception
     */
    public JrFormatException(String s, Throwable cause) {
        super(s, cause);
    }

    /**
     * Constructs a <code>JrFormatException</code> with the
     * specified root cause.
     *
     * @param cause the original exception
     */
    public JrFormatException(Throwable cause) {
        super(cause);
    }

    /**
     * Unlike JsonParseException, this is checked, so callers must catch or declare it. This
     * constructor passes both flags to Exception; with writableStackTrace false, no stack trace is
     * recorded.
     */
    public JrFormatException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);

    }
}
