/*
 * Adds no fields or methods, so it has exactly the shape of CateAgeCourseListRoot.
 */
package com.example.xnPbTeacherEdition.root;

public class CourseSearchListRoot extends CateAgeCourseListRoot {}
