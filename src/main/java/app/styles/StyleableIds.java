/*
 * Holds five public int arrays named after dialog, pager, toolbar, spinner and button. The values
 * in each array are in ascending order, and dialogAttrs and buttonAttrs share their first value.
 * Because the arrays are public and mutable, any caller can change their entries.
 */
package app.styles;

public abstract class StyleableIds {

    public static final int[] dialogAttrs = {
            16843173,
            16843551,
            16844359,
            2130968617,
            2130968769};

    public static final int[] pagerAttrs = {
            2130968734,
            2130968735,
            2130968736,
            2130968737,
            2130968738,
            2130968739,
            2130968740};

    public static final int[] toolbarAttrs = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130968732,
            2130968741,
            2130968742,
            2130968743,
            2130968913};

    public static final int[] spinnerAttrs = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051};

    public static final int[] buttonAttrs = {
            16843173,
            16844052};

}
