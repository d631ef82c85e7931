/*
 * Maps a value of type From to a value of type To in one call.
 */
package com.netease.meetinglib.impl.converter;

public interface Converter<From, To> {
    To convert(From from);
}
