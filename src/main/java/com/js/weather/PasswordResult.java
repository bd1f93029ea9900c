package com.js.weather;

/**
 * 修改密码应答结果
 */
public final class PasswordResult extends BaseText {
}
