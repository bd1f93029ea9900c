package com.js.weather;

/**
 * 重置密码应答结果
 */
public final class PasswordResetResult extends BaseText {
}
