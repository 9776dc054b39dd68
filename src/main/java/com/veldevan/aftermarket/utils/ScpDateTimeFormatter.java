/*
 * Formats Joda instants with a pattern, then swaps each ASCII digit 0–9 for the digit the locale's
 * integer NumberFormat produces for it. withLocale and withZone replace the wrapped formatter and
 * return this same object, so calls to them change it in place.
 */
package com.veldevan.aftermarket.utils;

import java.text.NumberFormat;
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.ReadableInstant;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ScpDateTimeFormatter {
	private DateTimeFormatter dateTimeFormat;

	public static ScpDateTimeFormatter forPattern(String pattern) {
		return new ScpDateTimeFormatter(pattern);
	}

	private ScpDateTimeFormatter(String pattern) {
		dateTimeFormat = DateTimeFormat.forPattern(pattern);
	}

	public ScpDateTimeFormatter withLocale(Locale locale) {
		dateTimeFormat = dateTimeFormat.withLocale(locale);
		return this;
	}

	public ScpDateTimeFormatter withZone(DateTimeZone dateTimeZone) {
		dateTimeFormat = dateTimeFormat.withZone(dateTimeZone);
		return this;
	}

	public String print(ReadableInstant instant) {
		// When no locale is set, the device default locale picks the digits.
		Locale locale = dateTimeFormat.getLocale();
		NumberFormat formatter = NumberFormat.getIntegerInstance(null == locale ? Locale.getDefault() : locale);

		// Replace ASCII digits with the locale's digits
		return dateTimeFormat.print(instant)
				.replace("0", formatter.format(0))
				.replace("1", formatter.format(1))
				.replace("2", formatter.format(2))
				.replace("3", formatter.format(3))
				.replace("4", formatter.format(4))
				.replace("5", formatter.format(5))
				.replace("6", formatter.format(6))
				.replace("7", formatter.format(7))
				.replace("8", formatter.format(8))
				.replace("9", formatter.format(9));
	}
}
