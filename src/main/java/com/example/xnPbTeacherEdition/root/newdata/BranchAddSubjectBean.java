/*
 * Empty subclass carrying only the int code inherited from NormalBean.
 */
package com.example.xnPbTeacherEdition.root.newdata;

public class BranchAddSubjectBean extends NormalBean {}
