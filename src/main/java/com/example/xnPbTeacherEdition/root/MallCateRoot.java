package com.example.xnPbTeacherEdition.root;

/**
 * Reuses AssessCateRoot's structure unchanged under its own separate type name.
 */
public class MallCateRoot extends AssessCateRoot {}
