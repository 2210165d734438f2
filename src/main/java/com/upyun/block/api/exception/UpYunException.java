package com.upyun.block.api.exception;

/**
 * A failure inside the block upload (for example reading a block of the local file).
 */
public class UpYunException extends Exception {

    public UpYunException(String message) {
        super(message);
    }
}
