package com.zenbelor;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * The permission name is built from the com.zenbelor application id.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.zenbelor.permission.JPUSH_MESSAGE";
  }
}
