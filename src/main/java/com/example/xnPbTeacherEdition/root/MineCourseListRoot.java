package com.example.xnPbTeacherEdition.root;

/**
 * Reuses MineChoseListRoot's paged list shape unchanged under another type name.
 */
public class MineCourseListRoot extends MineChoseListRoot {}
