/*
 * Empty marker interface with no members to implement.
 */
package app.map

interface MapListener
