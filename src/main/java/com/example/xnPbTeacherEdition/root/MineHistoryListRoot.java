package com.example.xnPbTeacherEdition.root;

/**
 * Reuses CateAgeCourseListRoot's structure unchanged under a separate type name.
 */
public class MineHistoryListRoot extends CateAgeCourseListRoot {}
