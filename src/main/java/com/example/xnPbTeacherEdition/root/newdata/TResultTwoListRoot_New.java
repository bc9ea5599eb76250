/*
 * Empty subclass that reuses every member of TResultOneRoot under a new name.
 */
package com.example.xnPbTeacherEdition.root.newdata;

import com.example.xnPbTeacherEdition.root.TResultOneRoot;

public class TResultTwoListRoot_New extends TResultOneRoot {}
