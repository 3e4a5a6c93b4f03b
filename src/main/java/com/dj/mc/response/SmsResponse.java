package com.dj.mc.response;

import com.dj.mc.Entitys.BaseEntity;

/**
 * Envelope only: callers read isSuccess() and getMessage().
 */
public class SmsResponse extends BaseEntity {
}
