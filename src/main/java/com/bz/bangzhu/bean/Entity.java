/*
 * Serializable base for beans, giving each one a public int type and id.
 */
package com.bz.bangzhu.bean;

import java.io.Serializable;

public abstract class Entity implements Serializable {

    public int type;
    public int id;
}
