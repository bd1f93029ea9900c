/*
 * Holds the account fields of a login reply as strings, each null until LoginEnvelope finds its
 * node. ResponseEnvelope fills the inherited setCode, setEncry and setResult from the response
 * attributes.
 */
package com.js.weather;

/**
 * 登录应答结果
 */
public final class LoginResult extends BaseText {
	/**
	 * 会话标识，保存为UserId
	 */
	private String userId = null;

	/**
	 * userName, nickName, phone and email have no rules; they are stored as sent.
	 */
	private String userName = null;

	private String nickName = null;

	private String phone = null;

	private String email = null;

	/**
	 * 账号编号
	 */
	private String id = null;

	/**
	 * 账号绑定的智能终端序列号
	 */
	private String sn = null;

	/**
	 * 账号类型
	 */
	private String type = null;

	/**
	 * 账号下的家电列表，为终端的APPLIANCE_LIST消息报文
	 */
	private String deviceId = null;

	/**
	 * The session identifier from the userId node; the account number comes from getId.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the embedded appliance list message as raw text; parse it separately to get the
	 * items.
	 */
	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
