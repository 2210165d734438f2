package com.telvolia.weex.adapter;

import org.apache.weex.performance.IApmGenerator;

/**
 * Weex 性能监控生成器。引擎替身不做性能统计，不调用其任何方法
 */
public class ApmGenerator implements IApmGenerator {
}
