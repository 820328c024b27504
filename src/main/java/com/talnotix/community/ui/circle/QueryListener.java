/*
 * Contract for being told that the search text has changed.
 */
package com.talnotix.community.ui.circle;

public interface QueryListener {

	void onQueryChanged(String query);

}
