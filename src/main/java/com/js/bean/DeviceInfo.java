package com.js.bean;

/**
 * 家电缓存的状态，洗衣机、冰箱等界面从中取出家电的数据帧
 */
public interface DeviceInfo {
	/**
	 * @return 家电的数据帧（串口数据）
	 */
	String getData();
}
