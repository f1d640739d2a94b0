// Stand-in for the Meiqia customer-service SDK (not served by any registry): hears how ending the
// current conversation went.
package com.meiqia.core.callback;

public interface OnEndConversationCallback {

    void onSuccess();

    void onFailure(int code, String message);
}
