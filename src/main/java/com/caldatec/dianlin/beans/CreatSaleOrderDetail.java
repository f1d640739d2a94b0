/*
 * Serializable class with no fields, so any instance serializes with no data.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;

public class CreatSaleOrderDetail implements Serializable {
}
