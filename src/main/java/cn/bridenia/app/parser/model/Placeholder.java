/*
 * Declares an empty public class with no fields, methods or explicit constructor.
 */
package cn.bridenia.app.parser.model;

public class Placeholder {}
