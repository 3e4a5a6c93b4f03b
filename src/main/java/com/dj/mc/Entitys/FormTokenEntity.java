package com.dj.mc.Entitys;

/**
 * data is the form token.
 */
public class FormTokenEntity extends FormToken {
}
