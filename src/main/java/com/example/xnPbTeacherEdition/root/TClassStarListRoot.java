/*
 * Reuses TClassJobRoot's list of id, name, phone and title entries unchanged under its own name.
 */
package com.example.xnPbTeacherEdition.root;

public class TClassStarListRoot extends TClassJobRoot {}
