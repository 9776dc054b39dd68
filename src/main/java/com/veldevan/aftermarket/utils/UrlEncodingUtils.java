/*
 * Builds URL query strings and URL-encodes single values with java.net.URLEncoder, using UTF-8
 * when no charset is given.
 */
package com.veldevan.aftermarket.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class UrlEncodingUtils {

	private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";
    private static final String DEFAULT_CONTENT_CHARSET = "UTF-8";

    /**
     * Example: [("a", "x y"), ("b", null)] gives "a=x+y&b=", because URLEncoder writes spaces as
     * '+' and a null value becomes an empty value. An empty list gives "".
     */
    public static String format(
            final List <? extends NameValuePair> parameters, final String charset) {
        StringBuilder result = new StringBuilder();
        for (final NameValuePair parameter : parameters) {
            final String encodedName = encode(parameter.getName(), charset);
            final String encodedValue = parameter.getValue() != null ? encode(parameter.getValue(), charset) : "";
            // The separator goes in only after the first pair, so there is never a leading or
            // trailing '&'.
            if (result.length() > 0) {
                result.append(PARAMETER_SEPARATOR);
            }
            result.append(encodedName);
            result.append(NAME_VALUE_SEPARATOR);
            result.append(encodedValue);
        }
        return result.toString();
    }

    @SuppressWarnings("deprecation")
	public static String encode(final String content, final String charset) {
        
    	try {
    		return URLEncoder.encode(content, charset != null ? charset : DEFAULT_CONTENT_CHARSET); 
    	} catch (UnsupportedEncodingException e) {
    		// An unknown charset name surfaces as an unchecked IllegalArgumentException that wraps
    		// the original exception.
    		throw new IllegalArgumentException(e);
    	}
    }
	
}
