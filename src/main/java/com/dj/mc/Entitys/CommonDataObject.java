package com.dj.mc.Entitys;

/**
 * Envelope only: callers read isSuccess() and getMessage().
 */
public class CommonDataObject extends BaseEntity {
}
