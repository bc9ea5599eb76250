/*
 * Empty subclass that gives every ImgsFileRoot member a second type name.
 */
package com.example.xnPbTeacherEdition.root;

public class TResultSubjectRoot extends ImgsFileRoot {}
