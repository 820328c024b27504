/*
 * Declares an empty class with no fields or methods.
 */
package com.talnotix.community.ui.circle;

class Placeholder {
}
