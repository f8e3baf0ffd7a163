/*
 * Contract for serializable models that produce a BaseModel instance through build().
 */
package com.bz.bangzhu.oss;

import java.io.Serializable;

public interface BaseModel extends  Serializable {

    <T extends BaseModel> T build();
}
