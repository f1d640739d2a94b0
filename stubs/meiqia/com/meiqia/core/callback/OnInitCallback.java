// Stand-in for the Meiqia customer-service SDK (not served by any registry): hears how start-up
// went, with the id this install is known by.
package com.meiqia.core.callback;

public interface OnInitCallback {

    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
