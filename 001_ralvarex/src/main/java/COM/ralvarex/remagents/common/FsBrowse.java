/*
 * Declares an empty public class with no fields or methods.
 */
package COM.ralvarex.remagents.common;

public class FsBrowse {}
