/*
 * Marks a CardView as a group without adding members; CardPagerView implements it.
 */
package com.drarezo.app.card

interface CardViewGroup : CardView
