package com.zalrizo.android;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.zalrizo.android.permission.C2D_MESSAGE";
  }
}
