/*
 * Declares MailWeexCardEvent, a class with no fields or methods.
 */
package com.drarezo.app.card.event

class MailWeexCardEvent
