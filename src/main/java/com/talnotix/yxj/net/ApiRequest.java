/*
 * Adds offset paging to BaseRequest; the offset is kept as a string param and goes out with the
 * next send.
 */
package com.talnotix.yxj.net;

/**
 * A paged list request: the offset is sent as a param, and callers store the offset the server
 * returns before asking for the next page.
 */
public class ApiRequest extends BaseRequest
{
	/**
	 * A later call replaces the earlier offset, since params is keyed by name.
	 */
	public void setOffset(int offset)
	{
		setParam("offset", offset);
	}
}
