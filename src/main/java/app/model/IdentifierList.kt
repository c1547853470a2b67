/*
 * Wraps a list of string ids; the list itself stays mutable.
 */
package app.model

class IdentifierList(val ids: ArrayList<String>)
