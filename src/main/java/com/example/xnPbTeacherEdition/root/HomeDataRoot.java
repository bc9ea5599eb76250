/*
 * Reuses CateAgeCourseListRoot's structure unchanged under a separate type name.
 */
package com.example.xnPbTeacherEdition.root;

public class HomeDataRoot extends CateAgeCourseListRoot {}
