/*
 * Declares only an empty nested DataBean; neither class carries data.
 */
package com.caldatec.dianlin.beans;

import java.io.Serializable;

public class DianLinBannerBean implements Serializable {

    public static class DataBean implements Serializable {
    }
}
