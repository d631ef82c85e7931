/*
 * Enumerates eleven connection and login state constants with no fields or methods.
 */
package im.netease.nim.auth;

public enum MapStatusCode {
    invalid,
    unLogin,
    forbidden,
    netBroken,
    connecting,
    logining,
    logined,
    verError,
    pwdError,
    kickOut,
    kickByOtherClient;
}
