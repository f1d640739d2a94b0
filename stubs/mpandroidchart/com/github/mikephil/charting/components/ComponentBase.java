// Stand-in for the MPAndroidChart charting library (not served by any registry): what every chart part
// (axis, legend, description) has: it can be switched off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
