/*
 * Adds no members; it reuses ImgsFileRoot's structure under its own type name.
 */
package com.example.xnPbTeacherEdition.root;

public class ResultAnalysisClassRoot extends ImgsFileRoot {}
