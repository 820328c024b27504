/*
 * Callback that hands a newly chosen category id to a list so it can reload for that category.
 */
package com.talnotix.community.ui.circle;

public interface CategoryChangeListener {

	void onCategoryChanged(int category);
	
}
