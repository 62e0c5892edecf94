package com.torrerio.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Builds a GET address: the base followed by the added query parameters, UTF-8 URL-encoded.
 */
public class UrlDecorator {
	private final StringBuilder mUrl;
	private boolean mHasQuery;

	public UrlDecorator(String url) {
		mUrl = new StringBuilder(url);
		// When the base already holds '?', the first added parameter gets '&'. For example,
		// "a?b=1" plus ("c", "d") gives "a?b=1&c=d".
		mHasQuery = url.indexOf('?') >= 0;
	}

	public UrlDecorator add(String name, String value) {
		mUrl.append(mHasQuery ? '&' : '?')
			.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
			.append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		mHasQuery = true;
		return this;
	}

	@Override
	public String toString() {
		return mUrl.toString();
	}
}
