package com.solneto.wordtovoice;

/**
 * Ids of the binding variables; ActivityAddBackgroundMusicBindingImpl takes 1 for bgm and 2 for
 * mixParam.
 */
public class BR {
  /**
   * The other ids must match the values binding classes compare in setVariable.
   */
  public static final int _all = 0;

  public static final int bgm = 1;

  public static final int mixParam = 2;
}
