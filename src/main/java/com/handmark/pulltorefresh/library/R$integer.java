/*
 * Holds integer-resource identifiers as compile-time constants, which javac copies into reading
 * code, so value changes need that code recompiled.
 */
package com.handmark.pulltorefresh.library;

public final class R$integer {
    public static final int default_circle_indicator_orientation = 2131296257;
    public static final int default_title_indicator_footer_indicator_style = 2131296258;
    public static final int default_title_indicator_line_position = 2131296259;
    public static final int default_underline_indicator_fade_delay = 2131296260;
    public static final int default_underline_indicator_fade_length = 2131296261;
    /**
     * Holds the lowest value here, one below the default_ entries, despite being declared last.
     */
    public static final int num_cols = 2131296256;

    public R$integer() {
    }
}
