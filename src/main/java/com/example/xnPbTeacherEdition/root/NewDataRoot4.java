/*
 * Adds no members, so it carries exactly what ImgFileRoot declares.
 */
package com.example.xnPbTeacherEdition.root;

public class NewDataRoot4 extends ImgFileRoot {}
