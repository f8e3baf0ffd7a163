/*
 * Empty class; deserializing into it ignores every input key.
 */
package com.bz.bangzhu.bean;

public class WxPayData {
}
