/*
 * Method-name strings. MeetingServiceInstance passes the audio-subscription ones to invokeMethod
 * as call names, so the string value, not the constant's name, is what gets sent.
 */
package com.netease.meetinglib.impl;

public final class NEMethodNamConstant {
  public static final String SUBSCRIBE_ALL_REMOTE_AUDIO_STREAMS = "subscribeAllRemoteAudioStreams";
  public static final String GET_ACCOUNT_INFO = "getAccountInfo";
  public static final String SUBSCRIBE_REMOTE_AUDIO_STREAM = "subscribeRemoteAudioStream";
  public static final String SUBSCRIBE_REMOTE_AUDIO_STREAMS = "subscribeRemoteAudioStreams";
  public static final String GET_CURRENT_MEETING_INFO_METHOD_NAME = "getCurrentMeetingInfo";
}
