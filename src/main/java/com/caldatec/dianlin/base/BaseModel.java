package com.caldatec.dianlin.base;

/**
 * 数据访问接口
 */

public interface BaseModel {
}
