package com.js.weather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备信息实体类
 * 
 */
public final class DeviceMessage {
	/**
	 * message节点ver属性值，协议版本
	 */
	private String ver = null;

	/**
	 * message节点type属性值，消息类型
	 */
	private String type = null;

	/**
	 * message节点sub_type属性值，消息子类型
	 */
	private String subType = null;

	/**
	 * message节点dev属性值，消息发送方设备
	 */
	private String dev = null;

	/**
	 * message节点sub_dev属性值，消息目标设备
	 */
	private String subDev = null;

	/**
	 * body节点cmd属性值
	 */
	private String cmd = null;

	/**
	 * body节点type属性值
	 */
	private String bodyType = null;

	/**
	 * body节点action属性值，状态
	 */
	private String action = null;
	
	/**
	 * 错误码
	 */
	private String code = null;
	
	/**
	 * code 的错误描述
	 */
	private String codeInfo = null;
	
	/**
	 * 设备定时任务
	 */
	List schedules = new ArrayList();


	/**
	 * @return the ver
	 */
	public String getVer() {
		return ver;
	}

	/**
	 * @param ver
	 *            the ver to set
	 */
	public void setVer(String ver) {
		this.ver = ver;
	}

	/**
	 * 增加设备定时执行计划，复制 on_hour、on_minute、off_hour、off_minute 四项
	 * 
	 * @param scheduleMap
	 */
	public void addSchedule(Map scheduleMap) {
		// Copies only the four time keys into a new map, so other keys are left out and later
		// changes to scheduleMap do not show here. A missing key stores null, and a value that is
		// not a String throws ClassCastException.
		Map schedule = new HashMap();
		schedule.put("on_hour", (String) scheduleMap.get("on_hour"));
		schedule.put("on_minute", (String) scheduleMap.get("on_minute"));
		schedule.put("off_hour", (String) scheduleMap.get("off_hour"));
		schedule.put("off_minute", (String) scheduleMap.get("off_minute"));
		schedules.add(schedule);
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the subType
	 */
	public String getSubType() {
		return subType;
	}

	/**
	 * @param subType
	 *            the subType to set
	 */
	public void setSubType(String subType) {
		this.subType = subType;
	}

	/**
	 * @return the dev
	 */
	public String getDev() {
		return dev;
	}

	/**
	 * @param dev
	 *            the dev to set
	 */
	public void setDev(String dev) {
		this.dev = dev;
	}

	public String getSubDev() {
		return subDev;
	}

	public void setSubDev(String subDev) {
		this.subDev = subDev;
	}

	/**
	 * @return the cmd
	 */
	public String getCmd() {
		return cmd;
	}

	/**
	 * @param cmd
	 *            the cmd to set
	 */
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	/**
	 * @return the bodyType
	 */
	public String getBodyType() {
		return bodyType;
	}

	/**
	 * @param bodyType
	 *            the bodyType to set
	 */
	public void setBodyType(String bodyType) {
		this.bodyType = bodyType;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param action
	 *            the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the codeInfo
	 */
	public String getCodeInfo() {
		return codeInfo;
	}

	/**
	 * @param codeInfo the codeInfo to set
	 */
	public void setCodeInfo(String codeInfo) {
		this.codeInfo = codeInfo;
	}

	/**
	 * @return the schedules
	 */
	public List getSchedules() {
		// Returns the live list, not a copy. DeviceMessageHandler adds its maps to it directly,
		// without going through addSchedule().
		return schedules;
	}

	
	
}
