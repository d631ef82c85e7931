/*
 * Marks text fields that hold mail addresses, inheriting all behaviour from VCardTxtField.
 */
package com.drarezo.contacts.model

abstract class VCardMailField(base: Boolean, iconRes: Int?, keyRes: Int, value: String?) : VCardTxtField(base, iconRes, keyRes, value)
