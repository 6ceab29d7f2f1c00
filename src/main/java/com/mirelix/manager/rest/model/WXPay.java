package com.mirelix.manager.rest.model;

/**
 * 微信支付签名; no field of it is read yet.
 */
public class WXPay {
}
