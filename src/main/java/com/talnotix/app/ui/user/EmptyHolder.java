/*
 * Declares an empty package-private class with no fields or behavior.
 */
package com.talnotix.app.ui.user;

class EmptyHolder
{
    EmptyHolder() {
    }
}
