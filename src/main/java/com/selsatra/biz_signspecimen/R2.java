package com.selsatra.biz_signspecimen;

public final class R2 {

    /**
     * Attribute style parameters.
     */
    public static final class attr {
    }

    /**
     * Boolean resource defines.
     */
    public static final class bool {
    }

    /**
     * Array resource defines.
     */
    public static final class array {
    }

    /**
     * Color resource defines.
     */
    public static final class color {
    }

    /**
     * Dimension resource defines.
     */
    public static final class dimen {
    }

    /**
     * drawable resource defines.
     */
    public static final class drawable {
    }

    /**
     * Integer resource defines.
     */
    public static final class integer {
    }

    /**
     * layout resource defines.
     */
    public static final class layout {
    }

    /**
     * menu resource defines.
     */
    public static final class menu {
    }

    /**
     * Plurals resource defines.
     */
    public static final class plurals {
    }

    /**
     * String id resource defines.
     */
    public static final class string {
    }

    /**
     * Style id resource defines.
     */
    public static final class style {
    }

    /**
     * Styleable attribute defines.
     */
    public static final class styleable {
    }

    /**
     * Animation resource defines.
     */
    public static final class anim {
    }

    /**
     * Id resource defines.
     */
    public static final class id {
    }
}
