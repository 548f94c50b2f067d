/* Stand-in for firebase-database's class annotation (that library is not served): marks a model class. */
package com.google.firebase.database;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(java.lang.annotation.ElementType.TYPE)
public @interface IgnoreExtraProperties {}
