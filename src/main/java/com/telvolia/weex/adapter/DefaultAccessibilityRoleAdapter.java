package com.telvolia.weex.adapter;

import org.apache.weex.adapter.IWXAccessibilityRoleAdapter;

/**
 * Weex 无障碍角色适配器。引擎替身不构建无障碍树，不调用其任何方法
 */
public class DefaultAccessibilityRoleAdapter implements IWXAccessibilityRoleAdapter {
}
