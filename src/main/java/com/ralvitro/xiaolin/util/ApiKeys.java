/*
 * String constants naming agree, collect, content and review keys; the fields are static but not
 * final, so any code can reassign them.
 */
package com.ralvitro.xiaolin.util;

public final class ApiKeys
{
  public static String agreeKey = "agree";
  public static String agreeStateKey = "agreestate";
  public static String collectIdKey = "collectid";
  public static String collectKey = "collect";
  public static String contentAltKey = "content";
  public static String contentKey = "content";
  public static String reviewIdKey = "reviewid";
  public static String reviewKey = "review";
}
