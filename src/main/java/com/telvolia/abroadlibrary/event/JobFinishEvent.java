/*
 * Fieldless type whose instance alone signals that a job has finished.
 */
package com.telvolia.abroadlibrary.event;

/**
 * @describe: 任务结束事件
 */
public class JobFinishEvent {

    public JobFinishEvent() {

    }
}
