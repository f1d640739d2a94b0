package com.caldatec.dianlin.views.numberprogress;

/**
 * Called when the progress changes, with the current value and the max.
 */
public interface OnProgressBarListener {
	/**
	 *
	 * @param current The current progress
	 * @param max The maximum progress
	 */
	void onProgressChange(int current, int max);
}
