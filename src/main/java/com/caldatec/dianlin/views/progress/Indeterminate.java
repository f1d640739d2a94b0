/*
 * Contract for progress views with an animation whose speed callers set.
 */
package com.caldatec.dianlin.views.progress;

public interface Indeterminate {
    void setAnimationSpeed(float xPerSecond);
}
