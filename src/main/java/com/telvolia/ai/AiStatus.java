/*
 * Plain enum of five constants with no fields; ordinals follow declaration order.
 */
package com.telvolia.ai;

/**
 * 阅读页 AI 伙伴的状态：休息、等待、倾听（录音中）、思考（等回复）、说话（播放回复）
 */
public enum AiStatus {
    REST,
    WAITING,
    LISTENING,
    THINKING,
    SPEAKING
}
