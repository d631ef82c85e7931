/*
 * Lowercase names for chat-room member kinds, from unknown through anonymous.
 */
package im.netease.nim.chatroom;

public enum MapMemberType {
    unknown,
    guest,
    limited,
    normal,
    creator,
    admin,
    anonymous
}
