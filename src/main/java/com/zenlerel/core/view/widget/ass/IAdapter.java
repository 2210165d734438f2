package com.zenlerel.core.view.widget.ass;

/**
 * 分页数据适配器接口，实现见 com.zenlerel.core.view.adapter.IBaseAdapter
 */
public interface IAdapter {

}
