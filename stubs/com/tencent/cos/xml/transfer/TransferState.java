/*
 * Stand-in for com.tencent.cos.xml.transfer.TransferState (Tencent COS Android SDK, not served by
 * Maven Central): the states of a transfer task.
 */
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED,
    CANCELED
}
