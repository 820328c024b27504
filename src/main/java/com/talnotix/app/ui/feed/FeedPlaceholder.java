/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package com.talnotix.app.ui.feed;

class FeedPlaceholder {
}
