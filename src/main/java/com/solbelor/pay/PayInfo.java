/*
 * Carries one item's purchase details; PayUtil builds pay intents from it and parses them back
 * into it.
 */
package com.solbelor.pay;

public class PayInfo {

  public String packageName;

  public String title;

  public String description;

  public String pid;

  public int count;

  public float price;

  public int index;

  public int type;

  public int[] enableTypes;
}
