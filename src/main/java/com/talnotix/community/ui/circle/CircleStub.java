/*
 * Empty package-private class with no fields or methods.
 */
package com.talnotix.community.ui.circle;

class CircleStub {
	
}
