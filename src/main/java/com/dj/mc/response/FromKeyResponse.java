package com.dj.mc.response;

import com.dj.mc.Entitys.FormToken;

/**
 * data is the form token.
 */
public class FromKeyResponse extends FormToken {
}
