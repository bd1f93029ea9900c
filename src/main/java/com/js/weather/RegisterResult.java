package com.js.weather;

/**
 * 用户注册应答结果
 */
public final class RegisterResult extends BaseText {
}
