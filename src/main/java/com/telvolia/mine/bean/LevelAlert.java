package com.telvolia.mine.bean;

/**
 * 等级提醒
 */
public class LevelAlert extends Alert {
}
