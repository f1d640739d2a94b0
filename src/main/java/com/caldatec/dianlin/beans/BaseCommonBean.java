package com.caldatec.dianlin.beans;

/**
 * Declares no fields or methods, so it carries no data.
 */
public class BaseCommonBean {
}
