/*
 * Declares an empty package-private class with no members.
 */
package com.talnotix.yxj.ui.login;

class LoginPlaceholder {}
