/*
 * Callback for a tapped item, giving its view and list position.
 */
package com.caldatec.dianlin.views.marqueelayout;

import android.view.View;

public interface OnItemClickListener {
	void onClick(View view, int position);
}
