/*
 * Contract for progress views that show a known value against a maximum.
 */
package com.caldatec.dianlin.views.progress;

public interface Determinate {
    void setProgress(int progress);
    void setMax(int max);
}
