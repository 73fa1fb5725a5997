package com.selsatra.common_ui_remote_collaboration;

/**
 * Holds one nested class per resource type. Every class here is empty, so this module exposes no
 * constants through R2.
 */
public final class R2 {
  /**
   *  attr definitions
   */
  public static final class attr {
  }

  /**
   *  Bools definitions
   */
  public static final class bool {
  }

  /**
   *  Color definitions
   */
  public static final class color {
  }

  /**
   *  Dimension definitions
   */
  public static final class dimen {
  }

  /**
   *  Drawable definitions
   */
  public static final class drawable {
  }

  /**
   *  id definitions
   */
  public static final class id {
  }

  /**
   *  Integer definitions
   */
  public static final class integer {
  }

  /**
   *  Layout definitions
   */
  public static final class layout {
  }

  /**
   *  menu definitions
   */
  public static final class menu {
  }

  /**
   *  anim definitions
   */
  public static final class anim {
  }

  /**
   *  Plurals definitions
   */
  public static final class plurals {
  }

  /**
   *  String definitions
   */
  public static final class string {
  }

  /**
   *  Style definitions
   */
  public static final class style {
  }

  /**
   *  Styleable definitions
   */
  public static final class styleable {
  }

  /**
   *  Arrays definitions
   */
  public static final class array {
  }
}
